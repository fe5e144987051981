/*
 * Sends a postback for a mediated ad and stores its outcome on that ad. addFields fills the
 * request body from the ad's identifiers. onSuccess stores the returned result, and handleError
 * stores a fixed result chosen by status class. shouldAbort follows the ad's shown flag.
 */
package com.applovin.impl.mediation.c;

import com.applovin.impl.sdk.e.AbstractPostbackTask;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class RewardValidationTask extends AbstractPostbackTask {
    /**
     * The ad whose identifiers fill the body and whose result slot receives every outcome.
     */
    private final com.applovin.impl.mediation.ads.AdLoadState ad;

    public RewardValidationTask(final com.applovin.impl.mediation.ads.AdLoadState ad, final SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.ad = ad;
    }

    @Override
    protected String getEndpoint() {
        return NPStringFog.decode("");
    }

    @Override
    protected void handleError(final int errorCode) {
        super.handleError(errorCode);

        // 4xx responses yield a different result than other failures
        final String result = errorCode >= 400 && errorCode < 500
                ? NPStringFog.decode("") : NPStringFog.decode("");
        // Both failure outcomes are wrapped with PostbackResult.of and written to the same slot as
        // onSuccess, so the ad gets a result on either path.
        ad.setResult(com.applovin.impl.sdk.b.PostbackResult.of(result));
    }

    @Override
    protected void onSuccess(final com.applovin.impl.sdk.b.PostbackResult result) {
        ad.setResult(result);
    }

    @Override
    protected void addFields(final JSONObject body) {
        JsonUtils.putString(body, NPStringFog.decode(""), ad.getAdUnitId());
        JsonUtils.putString(body, NPStringFog.decode(""), ad.getPlacement());
        JsonUtils.putString(body, NPStringFog.decode(""), ad.getSessionId());
        JsonUtils.putString(body, NPStringFog.decode(""), ad.getFormat().getLabel());
        final String optionalValue = ad.getCustomLabel();
        // When the custom label fails StringUtils.isValidString, a fixed fallback string is sent
        // in its place.
        JsonUtils.putString(body, "", !StringUtils.isValidString(optionalValue) ? NPStringFog.decode("") : optionalValue);
        final String otherOptionalValue = ad.getCreativeId();
        // The creative id gets the same fallback treatment as the custom label.
        JsonUtils.putString(body, "", !StringUtils.isValidString(otherOptionalValue) ? NPStringFog.decode("") : otherOptionalValue);
    }

    @Override
    protected boolean shouldAbort() {
        // True as soon as ad.isShown() reports the ad as shown.
        return ad.isShown();
    }
}
