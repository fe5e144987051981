package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.v;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

/** Calls the app's ad listeners on the main thread; a listener that throws is logged, not passed on. */
public class j {
    public static void a(final MaxAdListener listener, final MaxAd ad) {
        if (listener == null) return;
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onAdLoaded(ad);
                } catch (Throwable failure) {
                    v.c("ListenerCallbackInvoker", "onAdLoaded failed in the listener", failure);
                }
            }
        });
    }

    public static void a(final MaxAdListener listener, final String adUnitId, final MaxError error) {
        if (listener == null) return;
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onAdLoadFailed(adUnitId, error);
                } catch (Throwable failure) {
                    v.c("ListenerCallbackInvoker", "onAdLoadFailed failed in the listener", failure);
                }
            }
        });
    }
}
