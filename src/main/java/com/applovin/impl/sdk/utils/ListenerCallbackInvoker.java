/*
 * Wraps each ad event in a Runnable and hands it to one private helper. The helper posts the
 * Runnable to the UI thread and logs anything the listener throws instead of letting it escape. A
 * null listener returns before anything is posted, so no empty task is queued. Arguments are
 * captured as finals, so the listener gets the values from the call even when the callback runs
 * later.
 */
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.Logger;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/** Calls the app's ad listeners on the UI thread; a missing listener is skipped, a failing one logged. */
public class ListenerCallbackInvoker {
    private static final String TAG = "ListenerCallbackInvoker";

    public static void onAdLoaded(final MaxAdListener listener, final MaxAd ad) {
        // The null check runs on the calling thread before posting. The captured reference is the
        // one called, even if the app clears its listener field in between.
        if (listener == null) return;
        run(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(ad);
            }
        });
    }

    public static void onAdLoadFailed(final MaxAdListener listener, final String adUnitId, final MaxError error) {
        if (listener == null) return;
        run(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(adUnitId, error);
            }
        });
    }

    public static void adClicked(final AppLovinAdClickListener listener, final AppLovinAd ad) {
        if (listener == null) return;
        run(new Runnable() {
            @Override
            public void run() {
                listener.adClicked(ad);
            }
        });
    }

    /** adDisplayed. */
    public static void adDisplayed(final AppLovinAdDisplayListener listener, final AppLovinAd ad) {
        if (listener == null) return;
        run(new Runnable() {
            @Override
            public void run() {
                listener.adDisplayed(ad);
            }
        });
    }

    /** adHidden. */
    public static void adHidden(final AppLovinAdDisplayListener listener, final AppLovinAd ad) {
        if (listener == null) return;
        run(new Runnable() {
            @Override
            public void run() {
                listener.adHidden(ad);
            }
        });
    }

    /** videoPlaybackBegan. */
    public static void videoPlaybackBegan(final AppLovinAdVideoPlaybackListener listener, final AppLovinAd ad) {
        if (listener == null) return;
        run(new Runnable() {
            @Override
            public void run() {
                listener.videoPlaybackBegan(ad);
            }
        });
    }

    /** videoPlaybackEnded. */
    public static void videoPlaybackEnded(final AppLovinAdVideoPlaybackListener listener, final AppLovinAd ad, final int percentViewed, final boolean fullyWatched) {
        if (listener == null) return;
        run(new Runnable() {
            @Override
            public void run() {
                // percentViewed and fullyWatched are passed through unchanged; their range is not
                // checked here.
                listener.videoPlaybackEnded(ad, percentViewed, fullyWatched);
            }
        });
    }

    private static void run(final Runnable call) {
        // Every callback goes through this one wrapper, so the try block below is the single place
        // where listener failures are caught.
        com.applovin.sdk.AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    call.run();
                } catch (Throwable failure) {
                    Logger.userError(TAG, "Ad listener failed", failure);
                }
            }
        });
    }
}
