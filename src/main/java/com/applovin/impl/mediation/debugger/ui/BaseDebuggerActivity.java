/*
 * Subclasses fill communicatorTopics and supply getSdk. onCreate subscribes to the topics only
 * when both are present, and onDestroy unsubscribes only if that subscription happened.
 * startActivity registers a one-shot lifecycle callback with the given tracker and then launches
 * the screen, so the new instance reaches the set-up callback while it is being created.
 */
package com.applovin.impl.mediation.debugger.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.communicator.AppLovinCommunicatorSubscriber;
import com.applovin.impl.sdk.SdkContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the debugger's screens: subscribes to the screen's communicator topics while it lives,
 * and starts another screen with a callback that sets it up as it is created.
 */
public abstract class BaseDebuggerActivity extends Activity implements AppLovinCommunicatorSubscriber {

    /** Set up a screen that is being created. */
    public interface SetUpCallback<T> {
        void setUp(T activity);
    }

    /**
     * Must be filled before this class's onCreate checks it, because topics added later are not
     * subscribed. The same list is passed when unsubscribing.
     */
    protected final List<String> communicatorTopics = new ArrayList<>();
    private boolean subscribed;

    protected abstract SdkContext getSdk();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate, which is where the set-up callback of startActivity runs,
        // so an SDK set during set-up is visible here.
        if (!communicatorTopics.isEmpty() && getSdk() != null) {
            AppLovinCommunicator.getInstance(this).subscribe(this, communicatorTopics);
            subscribed = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag keeps a screen that never subscribed from unsubscribing.
        if (subscribed) AppLovinCommunicator.getInstance(this).unsubscribe(this, communicatorTopics);
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
    }

    /** Starts the screen; the callback gets it as it is created (inside its onCreate), once. */
    protected <T extends Activity> void startActivity(final Class<T> screen, final com.applovin.impl.sdk.ActivityTracker tracker, final SetUpCallback<T> callback) {
        // The callback sees every created activity but acts only on the first instance of screen,
        // then removes itself, so later instances are not set up. If the screen is never created,
        // the callback stays registered.
        tracker.registerCallbacks(new com.applovin.impl.sdk.utils.ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (screen.isInstance(activity)) {
                    // Unregistering before setUp means the callback is removed even if setUp
                    // throws.
                    tracker.unregisterCallbacks(this);
                    callback.setUp(screen.cast(activity));
                }
            }
        });
        // Registration comes before the launch, so the callback is in place when the new screen is
        // created.
        startActivity(new Intent(this, screen));
    }
}
