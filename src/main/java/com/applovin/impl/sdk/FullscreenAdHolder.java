package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;

/** The fullscreen ad that shows now (SdkContext.getFullscreenAdHolder()), or null. */
public class FullscreenAdHolder {
    private volatile AppLovinAd a;

    public void a(AppLovinAd ad) {
        a = ad;
    }

    /** No fullscreen ad shows any more. */
    public void a() {
        a = null;
    }
}
