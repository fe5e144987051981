/*
 * Holds the activity that shows an ad, an optional listener, and the time of the last clock
 * restart, taken from the monotonic elapsedRealtime clock at construction and on each restartClock
 * call.
 */
package com.applovin.impl.sdk.b;

import android.app.Activity;
import android.os.SystemClock;

import com.applovin.impl.sdk.SdkContext;

/**
 * The user-interaction tracker of a shown ad: the presenter listens to it (its Listener) while it tracks,
 * and restartClock() restarts its clock when the ad pauses or resumes.
 */
public class InteractionTracker {
    public interface Listener {
        void a();

        void b();
    }

    private final Activity activity;
    private Listener listener;
    private long lastInteractionMillis = SystemClock.elapsedRealtime();

    public InteractionTracker(Activity activity, SdkContext sdk) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Whether it tracks: a listener is set and the activity is alive. */
    public boolean isTracking() {
        // Becomes false once the activity starts finishing or the listener is cleared with
        // setListener(null).
        return listener != null && activity != null && !activity.isFinishing();
    }

    /** Restarts the interaction clock. */
    public void restartClock() {
        // elapsedRealtime is not affected by changes to the wall clock.
        lastInteractionMillis = SystemClock.elapsedRealtime();
    }
}
