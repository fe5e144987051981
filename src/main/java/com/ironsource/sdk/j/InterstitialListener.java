/*
 * Interstitial events delivered to the app: load, show, click, open, close and init outcomes, with
 * failures carrying a message, plus free-form event notifications with JSON data and rewards.
 */
package com.ironsource.sdk.j;

import org.json.JSONObject;

/** The app's listener of an interstitial instance. */
public interface InterstitialListener extends AdInstanceListener {
    void onInterstitialShowSuccess();

    void onInterstitialLoadFailed(String message);

    void onInterstitialShowFailed(String message);

    void onInterstitialClick();

    void onInterstitialOpen();

    void onInterstitialClose();

    void onInterstitialInitSuccess();

    void onInterstitialInitFailed(String message);

    void onInterstitialEventNotificationReceived(String event, JSONObject data);

    /**
     * Unlike the other methods, this one carries the instance id along with the reward amount.
     */
    void onInterstitialAdRewarded(String instanceId, int amount);

    void onInterstitialLoadSuccess();
}
