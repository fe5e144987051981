/*
 * Callback pair for a mediated load: the loaded ad, or the ad unit id and its error.
 */
package com.applovin.mediation;

/** Told whether a mediated ad loaded. */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);
}
