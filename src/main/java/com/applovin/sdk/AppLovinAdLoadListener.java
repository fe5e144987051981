/*
 * Load result callback: the received ad, or a numeric error code on failure.
 */
package com.applovin.sdk;

/** Told once whether an ad load succeeded. */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
