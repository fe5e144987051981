/*
 * Adds interstitial load, show and reward outcomes, each keyed by instance id alone; the product
 * type is implied rather than passed as in the shared callbacks.
 */
package com.ironsource.sdk.j.a;

/** The controller's interstitial callbacks. */
public interface InterstitialCallbacks extends AdInstanceCallbacks {
    void onInterstitialLoadSuccess(String instanceId);

    void onInterstitialLoadFailed(String instanceId, String message);

    void onInterstitialShowSuccess(String instanceId);

    void onInterstitialShowFailed(String instanceId, String message);

    void onInterstitialAdRewarded(String instanceId, int amount);
}
