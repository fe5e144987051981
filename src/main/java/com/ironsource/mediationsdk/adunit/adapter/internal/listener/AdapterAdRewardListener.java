/*
 * Adds video start, video end and reward callbacks to the full-screen callbacks.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

/** How a network adapter tells of a rewarded ad's video and its reward. */
public interface AdapterAdRewardListener extends AdapterAdInteractionListener {
    void onAdStarted();

    void onAdEnded();

    void onAdRewarded();
}
