/*
 * Callbacks by which an adapter reports a load's success, or its failure code and message.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

/** How a network adapter tells of a load. */
public interface AdapterAdListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int errorCode, String errorMessage);
}
