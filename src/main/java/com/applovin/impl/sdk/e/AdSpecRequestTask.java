package com.applovin.impl.sdk.e;

import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class AdSpecRequestTask extends ZoneAdRequestTask {
    private final com.applovin.impl.sdk.ad.AdSpec c;

    public AdSpecRequestTask(com.applovin.impl.sdk.ad.AdSpec spec, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
        super(com.applovin.impl.sdk.ad.AdZone.a(NPStringFog.decode("")), listener, NPStringFog.decode(""), sdk);
        this.c = spec;
    }

    @Override
    protected Map<String, String> a() {
        final Map<String, String> requestParameters = new HashMap<>(2);
        final String firstSpecValue = c.a();
        requestParameters.put(NPStringFog.decode(""), firstSpecValue);

        final String secondSpecValue = c.c();
        requestParameters.put(NPStringFog.decode(""), secondSpecValue);

        return requestParameters;
    }

    @Override
    protected com.applovin.impl.sdk.ad.AdSource h() {
        return com.applovin.impl.sdk.ad.AdSource.e;
    }
}
