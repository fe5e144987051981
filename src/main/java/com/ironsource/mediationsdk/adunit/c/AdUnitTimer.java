package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.AdLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class provides the ad unit with timer related functions.
 */
public final class AdUnitTimer {
    com.ironsource.mediationsdk.adunit.c.b.ReloadSettings a;
    AdLoader b;

    public AdUnitTimer(com.ironsource.mediationsdk.adunit.c.b.ReloadSettings config, AdLoader listener) {
        this.a = config;
        this.b = listener;
    }

    private Timer c;

    /**
     * Cancels the currently active timer (if there is one)
     */
    private void c() {
        if (this.c != null) {
            this.c.cancel();
            this.c = null;
        }
    }

    /**
     * Schedules the listener callback to run when the delay is reached. If a timer
     * is already active, it will be canceled.
     *
     * @param timeout the time in milliseconds to wait before the callback runs.
     */
    void a(long timeout) {
        AdUnitTimer self = this;
        this.c();
        this.c = new Timer();
        this.c.schedule(new TimerTask() {
            @Override
            public final void run() {
                self.b.loadAd();
            }
        }, timeout);
    }

    public final void a() {
        if (this.a.a != com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.a) {
            this.a(this.a.c);
        }
    }

    public final void b() {
        if (this.a.a != com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.a) {
            this.a(0);
        }
    }
}
