/*
 * Forwards the app's activity pause and resume events to one AdController, so it follows whichever
 * activity is in front without the app calling onPause or onResume itself. Every other lifecycle
 * event is ignored.
 */
package com.ironsource.sdk.d;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Hands the app's activity pauses and resumes to the front. */
final class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * Fixed at construction; every activity of the application reaches this one controller's pause
     * and resume.
     */
    private final AdController front;

    ActivityLifecycleForwarder(AdController front) {
        this.front = front;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        front.pause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        front.resume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
