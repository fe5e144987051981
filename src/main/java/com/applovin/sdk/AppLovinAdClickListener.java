/*
 * Callback that receives the ad when a shown ad is clicked.
 */
package com.applovin.sdk;

/** Hears the clicks on a shown ad. */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
