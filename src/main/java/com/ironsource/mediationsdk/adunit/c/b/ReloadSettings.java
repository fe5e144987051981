/*
 * Carries an ad unit's reload mode and timings. The rewarded video unit picks the mode from its
 * settings, interstitials always use Mode.a, and the full-screen unit reads it to decide when to
 * reload.
 */
package com.ironsource.mediationsdk.adunit.c.b;

/**
 * When an ad unit loads by itself: the mode; the reload interval after a show (ms); the wait
 * before loading again after a failure (ms).
 */
public final class ReloadSettings {
    /** a: only when the app asks; c: after the ad closes; d: while the ad shows. */
    public enum Mode {
        a,
        c,
        d
    }

    public final Mode mode;
    public final long reloadIntervalMillis;
    public final long retryDelayMillis;

    public ReloadSettings(Mode mode, long reloadIntervalMillis, long retryDelayMillis) {
        this.mode = mode;
        this.reloadIntervalMillis = reloadIntervalMillis;
        this.retryDelayMillis = retryDelayMillis;
    }

    /** Whether the ad unit loads by itself and tells the app when an ad is available. */
    public final boolean isAutoLoad() {
        // Mode.c and Mode.d both count as auto-load.
        return mode != Mode.a;
    }
}
