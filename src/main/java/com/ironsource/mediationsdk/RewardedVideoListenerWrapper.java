/*
 * Process-wide singleton that forwards rewarded events to one listener set by the app. Each method
 * reads the volatile field once into a local. It passes that local and a message naming the event
 * to NullChecks.isNotNull, and calls the listener only when the check returns true. Unlike the
 * interstitial wrapper, this one has an availability event and the video start, video end and
 * reward events.
 */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.c.NullChecks;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

/** Hands the rewarded ad unit's events to the listener that the app set. */
public final class RewardedVideoListenerWrapper {
    /** The app's rewarded listener. */
    public interface Listener {
        void onAdAvailabilityChanged(boolean available, AdInfo adInfo);

        void onAdLoadFailed(IronSourceError error);

        void onAdOpened(AdInfo adInfo);

        void onAdStarted();

        void onAdEnded();

        void onAdRewarded(Placement placement, AdInfo adInfo);

        void onAdShowFailed(IronSourceError error, AdInfo adInfo);

        void onAdClosed(AdInfo adInfo);
    }

    private static final RewardedVideoListenerWrapper instance = new RewardedVideoListenerWrapper();
    /**
     * Volatile, so a listener set on one thread is seen by the ad unit threads that report events.
     */
    private volatile Listener listener;

    public static RewardedVideoListenerWrapper getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** An ad became available (true) or no longer is (false). */
    public void onAdAvailabilityChanged(boolean available, AdInfo adInfo) {
        // AdUnit reaches this through AdUnitListenerRouter from notifyAvailability. When that call
        // is forced, the same value can arrive twice in a row, for example false after each failed
        // auto-load.
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no rewarded listener for onAdAvailabilityChanged")) {
            listener.onAdAvailabilityChanged(available, adInfo);
        }
    }

    /** The load failed. */
    public void onAdLoadFailed(IronSourceError error) {
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no rewarded listener for onAdLoadFailed")) {
            listener.onAdLoadFailed(error);
        }
    }

    /** The show failed. */
    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no rewarded listener for onAdShowFailed")) {
            listener.onAdShowFailed(error, adInfo);
        }
    }

    /** Opened. */
    public void onAdOpened(AdInfo adInfo) {
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no rewarded listener for onAdOpened")) {
            listener.onAdOpened(adInfo);
        }
    }

    /** Closed. */
    public void onAdClosed(AdInfo adInfo) {
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no rewarded listener for onAdClosed")) {
            listener.onAdClosed(adInfo);
        }
    }

    /** The video started. */
    public void onAdStarted() {
        // Video start and end carry no AdInfo, unlike the other events, so the listener cannot
        // tell from these which auction they belong to.
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no rewarded listener for onAdStarted")) {
            listener.onAdStarted();
        }
    }

    /** The video ended. */
    public void onAdEnded() {
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no rewarded listener for onAdEnded")) {
            listener.onAdEnded();
        }
    }

    /** The user earned the placement's reward. */
    public void onAdRewarded(Placement placement, AdInfo adInfo) {
        // The local read keeps the listener the same for the check and for the reward call.
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no rewarded listener for onAdRewarded")) {
            listener.onAdRewarded(placement, adInfo);
        }
    }
}
