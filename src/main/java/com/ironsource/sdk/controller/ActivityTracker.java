/*
 * Holds the current activity only weakly, so the tracker never keeps it alive; getActivity returns
 * null once the activity is cleared or garbage-collected.
 */
package com.ironsource.sdk.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the app's current activity, the one that ads are shown over. */
public final class ActivityTracker {
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public final void setActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    /** Forgets it (on release). */
    public final void clear() {
        activity.clear();
    }

    /**
     * Package-private; ControllerManager checks the result for null before building an ad view.
     */
    final Activity getActivity() {
        return activity.get();
    }
}
