/*
 * Adds the open, show success, show failure and close callbacks of a full-screen ad to the load
 * callbacks.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

/** How a network adapter tells of a full-screen ad's show. */
public interface AdapterAdInteractionListener extends AdapterAdListener {
    void onAdOpened();

    void onAdShowSuccess();

    void onAdShowFailed(int errorCode, String errorMessage);

    void onAdClosed();
}
