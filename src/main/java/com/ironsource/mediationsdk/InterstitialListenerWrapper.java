/*
 * Process-wide singleton that forwards interstitial events to one listener set by the app. Each
 * forwarding method reads the volatile field once into a local. It then passes that local and a
 * message naming the event to NullChecks.isNotNull, and calls the listener only when that check
 * returns true. setListener may replace the listener at any time; an event reaches whichever
 * listener was in the field when the event's method read it.
 */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.c.NullChecks;
import com.ironsource.mediationsdk.logger.IronSourceError;

/** Hands the interstitial ad unit's events to the listener that the app set. */
public final class InterstitialListenerWrapper {
    /** The app's interstitial listener. */
    public interface Listener {
        void onAdReady(AdInfo adInfo);

        void onAdLoadFailed(IronSourceError error);

        void onAdOpened(AdInfo adInfo);

        void onAdShowSucceeded(AdInfo adInfo);

        void onAdShowFailed(IronSourceError error, AdInfo adInfo);

        void onAdClosed(AdInfo adInfo);
    }

    private static final InterstitialListenerWrapper instance = new InterstitialListenerWrapper();
    /**
     * Volatile, so a listener set on one thread is seen by the threads that report ad events.
     */
    private volatile Listener listener;

    public static InterstitialListenerWrapper getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Ready to show. */
    public void onAdReady(AdInfo adInfo) {
        // Read once, so the check and the call use the same listener even if setListener runs in
        // between.
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no interstitial listener for onAdReady")) {
            listener.onAdReady(adInfo);
        }
    }

    /** The load failed. */
    public void onAdLoadFailed(IronSourceError error) {
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no interstitial listener for onAdLoadFailed")) {
            listener.onAdLoadFailed(error);
        }
    }

    /** The show failed. */
    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no interstitial listener for onAdShowFailed")) {
            listener.onAdShowFailed(error, adInfo);
        }
    }

    /** Opened. */
    public void onAdOpened(AdInfo adInfo) {
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no interstitial listener for onAdOpened")) {
            listener.onAdOpened(adInfo);
        }
    }

    /** Closed. */
    public void onAdClosed(AdInfo adInfo) {
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no interstitial listener for onAdClosed")) {
            listener.onAdClosed(adInfo);
        }
    }

    /** Shown. */
    public void onAdShowSucceeded(AdInfo adInfo) {
        Listener listener = this.listener;
        if (NullChecks.isNotNull(listener, "no interstitial listener for onAdShowSucceeded")) {
            listener.onAdShowSucceeded(adInfo);
        }
    }
}
