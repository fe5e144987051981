/*
 * Sends a post request about a displayed ad through PostRequestTask, which calls back into the
 * hooks overridden here. addFields fills the body with the ad's zone id, the value of ae() and its
 * CL code. The response, error and skipped hooks only log, and only when logging is enabled.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class AdDisplayedPostTask extends PostRequestTask {
    private final com.applovin.impl.sdk.ad.AdData ad;

    public AdDisplayedPostTask(com.applovin.impl.sdk.ad.AdData ad, com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.ad = ad;
    }

    @Override
    protected String getEndpoint() {
        return NPStringFog.decode("");
    }

    @Override
    protected void handleError(int errorCode) {
        // The base handling runs first; the step added here just logs the ad and the error code.
        super.handleError(errorCode);
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logError(NPStringFog.decode("") + ad + NPStringFog.decode("") + errorCode);
        }
    }

    @Override
    protected void addFields(JSONObject body) {
        final String zoneId = ad.getAdZone().getId();
        JsonUtils.putString(body, NPStringFog.decode(""), zoneId);

        int propertySize = ad.ae();
        JsonUtils.putInt(body, NPStringFog.decode(""), propertySize);

        // When the CL code is not a valid string, a fixed fallback value is written under the key
        // instead.
        final String clCode = ad.getClCode();
        JsonUtils.putString(body, "",
                !StringUtils.isValidString(clCode) ? NPStringFog.decode("") : clCode
        );
    }

    @Override
    protected com.applovin.impl.sdk.b.PostbackResult createRequest() {
        return ad.getRewardResult();
    }

    @Override
    protected void handleResponse(JSONObject response) {


        if (com.applovin.impl.sdk.Logger.isEnabled()) {

            logDebug(NPStringFog.decode("") + ad);
        }
    }

    @Override
    protected void onSkipped() {
        if (com.applovin.impl.sdk.Logger.isEnabled()) {

            logError(NPStringFog.decode("") + ad);
        }
    }
}
