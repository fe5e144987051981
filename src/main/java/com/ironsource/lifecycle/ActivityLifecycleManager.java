/*
 * Tracks whether the app is in the foreground or background by counting started and resumed
 * activities, and sends onForeground, onResume, onPause and onBackground to registered listeners
 * through ThreadManager.INSTANCE.post. onActivityCreated attaches activityCallback to a
 * LifecycleFragment in each activity, so the counters rise from fragment callbacks and fall from
 * the application's paused and stopped callbacks. A pause becomes a pending background only after
 * a 700 ms delay, and a resume within that delay cancels it. firstStart and backgroundPending let
 * each transition notify once, and lifecycleState keeps the last transition for isBackground.
 */
package com.ironsource.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ironsource.environment.threading.ThreadManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

/**
 * Activity Lifecycle Manager.
 * Used for providing correct Foreground/Background callbacks to interested listeners
 */
public final class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    /*
    Shared instance
     */
    private static ActivityLifecycleManager instance = new ActivityLifecycleManager();

    /**
     * Returns the instance created when the class loads; the public constructor can still create
     * separate instances, each with its own counters.
     */
    public static ActivityLifecycleManager getInstance() {
        return instance;
    }

    public ActivityLifecycleManager() {
    }

    static AtomicBoolean initialized = new AtomicBoolean(false);
    private String tag = NPStringFog.decode("");

    /*
    Data structures for holding listeners
     */
    List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    /*
    Activity state counters
     */
    int startedActivities = 0;
    /**
     * Rises in onResumed and falls in onActivityPaused; when it falls to zero, pauseRunnable is
     * scheduled.
     */
    int resumedActivities = 0;

    /*
    calculating initial foreground state
     */
    boolean backgroundPending = true;
    /**
     * Cleared when the first activity starts and set again by notifyBackground, so the next start
     * after going to the background reports onForeground again.
     */
    boolean firstStart = true;

    /**
     * isBackground is true only while this holds STOPPED, not PAUSED.
     */
    int lifecycleState = LifecycleState.NONE;

    /*
    Runnable for providing the background notification
    */
    Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again when the runnable runs, because a resume after scheduling raises the
            // count; in that case no onPause is sent.
            if (resumedActivities == 0) {
                backgroundPending = true;
                ThreadManager.INSTANCE.post(new Runnable() {
                    @Override
                    public void run() {
                        for (LifecycleListener callback : listeners) {
                            callback.onPause();
                        }
                    }
                });
                lifecycleState = LifecycleState.PAUSED;
            }
            // Covers the case where onActivityStopped ran before this runnable, while
            // backgroundPending was still false; now that it is true, onBackground fires if no
            // activity is started.
            notifyBackground();
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creates the fragment, then looks it up; the callback is attached only when the lookup
        // finds it.
        LifecycleFragment.inject(activity);
        LifecycleFragment lifecycleFragment = LifecycleFragment.get(activity);
        if (lifecycleFragment != null) {
            lifecycleFragment.callback = activityCallback;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Nothing to do here
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Nothing to do here
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivities--;
        // A zero count after a pause waits 700 ms, so that switching between activities does not
        // report a pause.
        if (resumedActivities == 0) {
            // Delay the pause handling in case another activity resumes soon
            ThreadManager.postDelayed(pauseRunnable, 700L);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with the increment in activityCallback.onStarted; onBackground follows only if
        // pauseRunnable has already set backgroundPending.
        startedActivities--;
        notifyBackground();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Nothing to do here
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Nothing to do here
    }

    private void notifyBackground() {
        // Example: one activity pauses and stops within 700 ms. The stop finds backgroundPending
        // false and does nothing; when pauseRunnable later sets it, this same check passes and
        // onBackground is sent.
        if (startedActivities == 0 && backgroundPending) {
            ThreadManager.INSTANCE.post(new Runnable() {
                @Override
                public void run() {
                    for (LifecycleListener callback : listeners) {
                        callback.onBackground();
                    }
                }
            });
            firstStart = true;
            lifecycleState = LifecycleState.STOPPED;
        }
    }

    public void addListener(LifecycleListener listener) {
        // A listener added before the provider is initialized is dropped, and one already present
        // (by equals) is not added twice.
        if (IronsourceLifecycleProvider.isInitialized()) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public boolean isBackground() {
        return (lifecycleState == LifecycleState.STOPPED);
    }

    private LifecycleFragment.LifecycleCallback activityCallback = new LifecycleFragment.LifecycleCallback() {
        @Override
        public void onStarted(Activity activity) {
            startedActivities++;
            // Only the move from zero to one started activity notifies; a second activity starting
            // raises the count above one.
            if (startedActivities == 1 && firstStart) {
                ThreadManager.INSTANCE.post(new Runnable() {
                    @Override
                    public void run() {
                        for (LifecycleListener callback : listeners) {
                            callback.onForeground();
                        }
                    }
                });
                firstStart = false;
                lifecycleState = LifecycleState.STARTED;
            }
        }

        @Override
        public void onResumed(Activity activity) {
            resumedActivities++;
            if (resumedActivities == 1) {
                // A true flag means this is the first resume or pauseRunnable has already run; a
                // false flag means a pause is still waiting, so cancelling it means neither
                // onPause nor onResume is sent.
                if (backgroundPending) {
                    // The first resume, or the first after onPause
                    ThreadManager.INSTANCE.post(new Runnable() {
                        @Override
                        public void run() {
                            for (LifecycleListener callback : listeners) {
                                callback.onResume();
                            }
                        }
                    });
                    backgroundPending = false;
                    lifecycleState = LifecycleState.RESUMED;
                } else {
                    // Was not yet in background
                    ThreadManager.removeCallbacks(pauseRunnable);
                }
            }
        }
    };

}
