package com.applovin.impl.sdk.b;

import android.app.Activity;
import android.os.SystemClock;

import com.applovin.impl.sdk.SdkContext;

/**
 * The user-interaction tracker of a shown ad: the presenter listens to it (a_2) while it tracks,
 * and a() restarts its clock when the ad pauses or resumes.
 */
public class InteractionTracker {
    public interface Listener {
        void a();

        void b();
    }

    private final Activity a;
    private Listener c;
    private long d = SystemClock.elapsedRealtime();

    public InteractionTracker(Activity activity, SdkContext sdk) {
        this.a = activity;
    }

    public void a(Listener listener) {
        this.c = listener;
    }

    /** Whether it tracks: a listener is set and the activity is alive. */
    public boolean c() {
        return c != null && a != null && !a.isFinishing();
    }

    /** Restarts the interaction clock. */
    public void a() {
        d = SystemClock.elapsedRealtime();
    }
}
