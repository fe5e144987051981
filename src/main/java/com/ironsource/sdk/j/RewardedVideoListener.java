/*
 * Rewarded video events delivered to the app: no more offers, a show failure, a credited amount, a
 * click, open and close, the init result with ad units, and free-form notifications.
 */
package com.ironsource.sdk.j;

import org.json.JSONObject;

/** The app's listener of a rewarded video instance. */
public interface RewardedVideoListener extends AdInstanceListener {
    void onRVNoMoreOffers();

    void onRVShowFail(String message);

    void onRVAdCredited(int amount);

    void onRVAdClicked();

    void onRVAdOpened();

    void onRVAdClosed();

    void onRVInitSuccess(com.ironsource.sdk.g.AdUnitsData adUnits);

    void onRVInitFail(String message);

    void onRVEventNotificationReceived(String event, JSONObject data);
}
