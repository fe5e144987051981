/*
 * Holds at most one current fullscreen ad. The field is volatile, so a set or clear on one thread
 * is seen by readers on other threads.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;

/** The fullscreen ad that shows now (SdkContext.getFullscreenAdHolder()), or null. */
public class FullscreenAdHolder {
    private volatile AppLovinAd current;

    public void set(AppLovinAd ad) {
        current = ad;
    }

    /** No fullscreen ad shows any more. */
    public void clear() {
        current = null;
    }
}
