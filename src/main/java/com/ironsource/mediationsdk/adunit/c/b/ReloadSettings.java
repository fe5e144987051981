package com.ironsource.mediationsdk.adunit.c.b;

/**
 * When an ad unit loads by itself: a, the mode; b, the reload interval after a show (ms); c, the
 * wait before loading again after a failure (ms).
 */
public final class ReloadSettings {
    /** a: only when the app asks; c: after the ad closes; d: while the ad shows. */
    public enum Mode {
        a,
        c,
        d
    }

    public final Mode a;
    public final long b;
    public final long c;

    public ReloadSettings(Mode a, long b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** Whether the ad unit loads by itself and tells the app when an ad is available. */
    public final boolean b() {
        return a != Mode.a;
    }
}
