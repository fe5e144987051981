/*
 * Runs the loader's loadAd() once after a delay, on a background java.util.Timer thread. The
 * reload mode gates it: both public schedulers do nothing in Mode.a, while the package-private
 * schedule() always arms the timer. Only one timer is pending at a time, because each schedule
 * cancels the previous one first.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.AdLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class provides the ad unit with timer related functions.
 */
public final class AdUnitTimer {
    com.ironsource.mediationsdk.adunit.c.b.ReloadSettings settings;
    AdLoader listener;

    public AdUnitTimer(com.ironsource.mediationsdk.adunit.c.b.ReloadSettings config, AdLoader listener) {
        this.settings = config;
        this.listener = listener;
    }

    private Timer timer;

    /**
     * Cancels the currently active timer (if there is one)
     */
    private void cancel() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Schedules the listener callback to run when the delay is reached. If a timer
     * is already active, it will be canceled.
     *
     * @param timeout the time in milliseconds to wait before the callback runs.
     */
    void schedule(long timeout) {
        this.cancel();
        // A cancelled java.util.Timer cannot take new tasks, so each schedule builds a fresh one.
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Runs on the timer's own thread, not on the caller's.
                listener.loadAd();
            }
        }, timeout);
    }

    public final void scheduleRetry() {
        if (this.settings.mode != com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.a) {
            this.schedule(this.settings.retryDelayMillis);
        }
    }

    public final void scheduleNow() {
        if (this.settings.mode != com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.a) {
            this.schedule(0);
        }
    }
}
