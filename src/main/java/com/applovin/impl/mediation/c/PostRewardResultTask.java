/*
 * Sends the outcome held by an ad load state to the server as a post request task. The base class
 * drives the hooks: addFields fills the JSON body from the ad, createRequest supplies the postback
 * result the ad holds, and handleResponse, handleError and onSkipped log the outcome with the ad.
 * The base class decides when each hook runs.
 */
package com.applovin.impl.mediation.c;

import com.applovin.impl.sdk.e.PostRequestTask;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.Logger;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class PostRewardResultTask extends PostRequestTask {
    private final com.applovin.impl.mediation.ads.AdLoadState ad;

    public PostRewardResultTask(final com.applovin.impl.mediation.ads.AdLoadState ad, final SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.ad = ad;
    }

    @Override
    protected String getEndpoint() {
        return NPStringFog.decode("");
    }

    @Override
    protected void handleError(final int errorCode) {
        // The base class handles the error first. The debug line is only built when logging is on,
        // so nothing is concatenated otherwise.
        super.handleError(errorCode);

        if (Logger.isEnabled()) {
            logDebug(NPStringFog.decode("") + ad + NPStringFog.decode("") + errorCode);
        }
    }

    @Override
    protected void addFields(final JSONObject body) {
        JsonUtils.putString(body, NPStringFog.decode(""), ad.getAdUnitId());
        JsonUtils.putString(body, NPStringFog.decode(""), ad.getPlacement());
        JsonUtils.putString(body, NPStringFog.decode(""), ad.getSessionId());
        final String optionalValue = ad.getCustomLabel();
        // The custom label and the creative id are optional. When StringUtils.isValidString
        // rejects the value, a fixed fallback is written instead, so the body always gets a value
        // for these two fields.
        JsonUtils.putString(body, "", !StringUtils.isValidString(optionalValue) ? NPStringFog.decode("") : optionalValue);
        final String otherOptionalValue = ad.getCreativeId();
        JsonUtils.putString(body, "", !StringUtils.isValidString(otherOptionalValue) ? NPStringFog.decode("") : otherOptionalValue);
    }

    @Override
    protected com.applovin.impl.sdk.b.PostbackResult createRequest() {
        // The result comes from ad.takeResult(), so what is sent depends on what the ad holds when
        // the base class asks for the request.
        return ad.takeResult();
    }

    @Override
    protected void handleResponse(final JSONObject response) {
        logDebug(NPStringFog.decode("") + ad);
    }

    @Override
    protected void onSkipped() {
        if (Logger.isEnabled()) {
            logError(NPStringFog.decode("") + ad);
        }
    }
}
