/*
 * Requests ads for one zone: the base request task fetches from the ad endpoint, or from the
 * backup endpoint, and hands the JSON answer to parseResponse. parseResponse returns a task that
 * processes the answer and reports to the listener. Failures go through the base handling first
 * and then reach the listener as an error code.
 */
package com.applovin.impl.sdk.e;

import com.applovin.sdk.AppLovinAdLoadListener;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ZoneAdRequestTask extends AdRequestTask {

    private final AppLovinAdLoadListener listener;

    public ZoneAdRequestTask(com.applovin.impl.sdk.ad.AdZone zone, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
        this(zone, listener, NPStringFog.decode(""), sdk);
    }

    public ZoneAdRequestTask(com.applovin.impl.sdk.ad.AdZone zone, AppLovinAdLoadListener listener, String tag, com.applovin.impl.sdk.SdkContext sdk) {
        super(zone, tag, sdk);
        this.listener = listener;
    }

    @Override
    protected BaseAdTask parseResponse(JSONObject json) {
        return new ProcessAdResponseTask(json, zone, getAdSource(), listener, sdk);
    }

    @Override
    protected void handleFailure(int error) {
        // Whatever the base handling does is finished before the listener learns of the failure.
        super.handleFailure(error);
        listener.failedToReceiveAd(error);
    }

    @Override
    protected String getEndpoint() {
        return com.applovin.impl.sdk.utils.EndpointUtils.getAdEndpoint(sdk);
    }

    @Override
    protected String getBackupEndpoint() {
        return com.applovin.impl.sdk.utils.EndpointUtils.getAdBackupEndpoint(sdk);
    }
}
