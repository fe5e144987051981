/*
 * Adds rewarded video outcomes keyed by instance id: no more offers, a show failure and a credited
 * amount.
 */
package com.ironsource.sdk.j.a;

/** The controller's rewarded video callbacks. */
public interface RewardedVideoCallbacks extends AdInstanceCallbacks {
    void onRVNoMoreOffers(String instanceId);

    void onRVShowFail(String instanceId, String message);

    void onRVAdCredited(String instanceId, int amount);
}
