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
    private final Application a;
    private WeakReference<Activity> b = new WeakReference<>(null);

    public ActivityTracker(Context context) {
        this.a = (Application) context.getApplicationContext();
        a.registerActivityLifecycleCallbacks(this);
    }

    /** The current activity, or null. */
    public Activity a() {
        return b.get();
    }

    public void a(Application.ActivityLifecycleCallbacks callbacks) {
        a.registerActivityLifecycleCallbacks(callbacks);
    }

    public void b(Application.ActivityLifecycleCallbacks callbacks) {
        a.unregisterActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
        b = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        b = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (b.get() == activity) b = new WeakReference<>(null);
    }
}
