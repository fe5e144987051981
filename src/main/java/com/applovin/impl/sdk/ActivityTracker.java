/*
 * Registers itself with the Application in its constructor and keeps a weak reference to the
 * activity that was last created or resumed, so it does not keep a finished activity alive. Other
 * callbacks can be registered on the same Application through this tracker.
 */
package com.applovin.impl.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The activity tracker (SdkContext.getActivityTracker()): registers lifecycle callbacks with the app and knows the
 * activity that was last created or resumed.
 */
public class ActivityTracker extends com.applovin.impl.sdk.utils.ActivityLifecycleCallbacksAdapter {
    private final Application application;
    /**
     * Starts as an empty reference, so getCurrentActivity returns null until an activity is
     * created or resumed.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public ActivityTracker(Context context) {
        // The cast requires the application context to be an Application instance.
        this.application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The current activity, or null. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void registerCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregisterCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
        // Creation and resume both replace the tracked activity, so the most recent of these two
        // events wins.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the tracked one. For
        // example, if A resumes, then B is created, then A is destroyed, B stays current.
        if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
    }
}
