/*
 * The outcome of one network in a waterfall: whether it loaded, which network it was, its latency
 * and, on failure, its error.
 */
package com.applovin.mediation;

/** What one network of a waterfall answered. */
public interface MaxNetworkResponseInfo {
    enum AdLoadState {AD_LOADED, FAILED_TO_LOAD}

    AdLoadState getAdLoadState();

    MaxMediatedNetworkInfo getMediatedNetwork();

    long getLatencyMillis();

    /** The error of a failed load, else null. */
    MaxError getError();
}
