package com.applovin.impl.sdk.e;

import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class l extends k {
    private final com.applovin.impl.sdk.ad.c c;

    public l(com.applovin.impl.sdk.ad.c spec, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
        super(com.applovin.impl.sdk.ad.d.a(NPStringFog.decode("")), listener, NPStringFog.decode(""), sdk);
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
    protected com.applovin.impl.sdk.ad.b h() {
        return com.applovin.impl.sdk.ad.b.e;
    }
}
