/*
 * Record of one network's response within a waterfall, built once and read through
 * MaxNetworkResponseInfo. All five values are stored as given with no checks, so a null argument
 * comes back as null from its getter.
 */
package com.applovin.impl.mediation;

import android.os.Bundle;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;

/** What one network of a waterfall answered: loaded or failed, with the parameters it was given, its latency and error. */
public class MaxNetworkResponseInfoImpl implements MaxNetworkResponseInfo {
    /**
     * Whether this network loaded or failed.
     */
    private final AdLoadState adLoadState;
    /**
     * The Bundle is stored by reference, so changes made by its creator show through
     * getCredentials.
     */
    private final Bundle credentials;
    private final MaxMediatedNetworkInfo mediatedNetwork;
    private final long latencyMillis;
    /**
     * The network's error; nothing here ties it to the load state.
     */
    private final MaxError error;

    public MaxNetworkResponseInfoImpl(AdLoadState adLoadState, Bundle credentials, MaxMediatedNetworkInfo mediatedNetwork, long latencyMillis, MaxError error) {
        this.adLoadState = adLoadState;
        this.credentials = credentials;
        this.mediatedNetwork = mediatedNetwork;
        this.latencyMillis = latencyMillis;
        this.error = error;
    }

    @Override
    public AdLoadState getAdLoadState() {
        return adLoadState;
    }

    /** The parameters the network's adapter was given. */
    public Bundle getCredentials() {
        return credentials;
    }

    @Override
    public MaxMediatedNetworkInfo getMediatedNetwork() {
        return mediatedNetwork;
    }

    @Override
    public long getLatencyMillis() {
        return latencyMillis;
    }

    @Override
    public MaxError getError() {
        return error;
    }
}
