/*
 * Adds a fragment with no view to an activity and passes that activity's onStart and onResume to a
 * callback. inject() adds the fragment under a fixed tag only when that tag is absent, so there is
 * one fragment per activity however often it is called. get() finds the fragment by the same tag.
 * Events are reported only once the callback field is set.
 */
package com.ironsource.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

/** A fragment without a view, added to each activity, that reports the activity's start and resume. */
public class LifecycleFragment extends Fragment {
    private static final String TAG = "com.ironsource.lifecycle.LifecycleFragment";

    LifecycleCallback callback;

    public static void inject(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag(TAG) == null) {
            manager.beginTransaction().add(new LifecycleFragment(), TAG).commit();
            // Runs the commit now, so get() finds the fragment as soon as inject() returns.
            manager.executePendingTransactions();
        }
    }

    public static LifecycleFragment get(Activity activity) {
        return (LifecycleFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onStarted(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) {
            callback.onResumed(getActivity());
        }
    }

    interface LifecycleCallback {
        void onStarted(Activity activity);

        void onResumed(Activity activity);
    }
}
