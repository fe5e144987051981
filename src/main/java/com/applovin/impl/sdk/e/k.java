package com.applovin.impl.sdk.e;

import com.applovin.sdk.AppLovinAdLoadListener;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class k extends h {

    private final AppLovinAdLoadListener c;

    public k(com.applovin.impl.sdk.ad.d zone, AppLovinAdLoadListener listener, com.applovin.impl.sdk.m sdk) {
        this(zone, listener, NPStringFog.decode(""), sdk);
    }

    public k(com.applovin.impl.sdk.ad.d zone, AppLovinAdLoadListener listener, String tag, com.applovin.impl.sdk.m sdk) {
        super(zone, tag, sdk);
        this.c = listener;
    }

    @Override
    protected a_2 a(JSONObject json) {
        return new p(json, a, h(), c, b_3);
    }

    @Override
    protected void a(int error) {
        super.a(error);
        c.failedToReceiveAd(error);
    }

    @Override
    protected String b() {
        return com.applovin.impl.sdk.utils.h.g(b_3);
    }

    @Override
    protected String c() {
        return com.applovin.impl.sdk.utils.h.h(b_3);
    }
}
