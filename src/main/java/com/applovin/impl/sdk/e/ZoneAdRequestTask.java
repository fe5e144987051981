package com.applovin.impl.sdk.e;

import com.applovin.sdk.AppLovinAdLoadListener;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ZoneAdRequestTask extends AdRequestTask {

    private final AppLovinAdLoadListener c;

    public ZoneAdRequestTask(com.applovin.impl.sdk.ad.AdZone zone, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
        this(zone, listener, NPStringFog.decode(""), sdk);
    }

    public ZoneAdRequestTask(com.applovin.impl.sdk.ad.AdZone zone, AppLovinAdLoadListener listener, String tag, com.applovin.impl.sdk.SdkContext sdk) {
        super(zone, tag, sdk);
        this.c = listener;
    }

    @Override
    protected BaseAdTask a(JSONObject json) {
        return new ProcessAdResponseTask(json, a, h(), c, sdk);
    }

    @Override
    protected void a(int error) {
        super.a(error);
        c.failedToReceiveAd(error);
    }

    @Override
    protected String b() {
        return com.applovin.impl.sdk.utils.EndpointUtils.getAdEndpoint(sdk);
    }

    @Override
    protected String c() {
        return com.applovin.impl.sdk.utils.EndpointUtils.getAdBackupEndpoint(sdk);
    }
}
