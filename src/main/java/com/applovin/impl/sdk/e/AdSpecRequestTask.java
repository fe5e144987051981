/*
 * Requests an ad described by an AdSpec through ZoneAdRequestTask, which calls the two overrides.
 * The spec's two values become request parameters, and results are tagged with AdSource.e.
 */
package com.applovin.impl.sdk.e;

import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class AdSpecRequestTask extends ZoneAdRequestTask {
    private final com.applovin.impl.sdk.ad.AdSpec spec;

    public AdSpecRequestTask(com.applovin.impl.sdk.ad.AdSpec spec, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
        super(com.applovin.impl.sdk.ad.AdZone.forId(NPStringFog.decode("")), listener, NPStringFog.decode(""), sdk);
        this.spec = spec;
    }

    @Override
    protected Map<String, String> getRequestParameters() {
        // Capacity 2 matches the two entries. A null value from the spec is stored as is, since
        // HashMap accepts null values.
        final Map<String, String> requestParameters = new HashMap<>(2);
        final String firstSpecValue = spec.getFirst();
        requestParameters.put(NPStringFog.decode(""), firstSpecValue);

        final String secondSpecValue = spec.getSecond();
        requestParameters.put(NPStringFog.decode(""), secondSpecValue);

        return requestParameters;
    }

    @Override
    protected com.applovin.impl.sdk.ad.AdSource getAdSource() {
        return com.applovin.impl.sdk.ad.AdSource.e;
    }
}
