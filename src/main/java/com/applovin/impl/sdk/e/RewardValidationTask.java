/*
 * Validates a reward for an ad through the postback base task and reports the outcome both on the
 * ad and to an AppLovinAdRewardListener. addFields sends the zone id and the cl code. onSuccess
 * stores the result and maps its response text to one listener callback. handleError splits 4xx
 * statuses from all others, then stores a fixed result. shouldAbort is true once the ad already
 * holds a reward result.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Collections;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class RewardValidationTask extends AbstractPostbackTask
{
    private final com.applovin.impl.sdk.ad.AdData ad;
    /**
     * Each handled success or error makes exactly one call on this listener.
     */
    private final AppLovinAdRewardListener rewardListener;

    public RewardValidationTask(final com.applovin.impl.sdk.ad.AdData ad, final AppLovinAdRewardListener rewardListener, final com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.ad = ad;
        this.rewardListener = rewardListener;
    }

    @Override
    protected boolean shouldAbort() {
        return ad.hasRewardResult();
    }

    @Override
    public String getEndpoint() {
        return NPStringFog.decode("");
    }

    @Override
    protected void handleError(final int statusCode) {
        super.handleError(statusCode);
        String responseString;
        if (400 <= statusCode && statusCode < 500) {
            // A 4xx status counts as a rejection and passes an empty map because there are no
            // response parameters. For example, 404 lands here, while 500 or 302 goes to the else
            // branch.
            this.rewardListener.userRewardRejected(this.ad, Collections.emptyMap());
            responseString = NPStringFog.decode("");
        }
        else {
            // Every status outside 400–499 is passed to the listener unchanged.
            this.rewardListener.validationRequestFailed(this.ad, statusCode);
            responseString = NPStringFog.decode("");
        }
        this.ad.setRewardResult(com.applovin.impl.sdk.b.PostbackResult.of(responseString));
    }

    @Override
    protected void onSuccess(final com.applovin.impl.sdk.b.PostbackResult result) {
        // The result is stored before dispatch, so it is kept even when the response matches none
        // of the known strings.
        this.ad.setRewardResult(result);
        final String response = result.getResponse();
        final Map<String, String> headers = result.getParameters();
        // The comparisons are exact and case-sensitive, and the result's parameters are forwarded
        // to whichever callback matches.
        if (response.equals(NPStringFog.decode(""))) {
            this.rewardListener.userRewardVerified(this.ad, headers);
        }
        else if (response.equals(NPStringFog.decode(""))) {
            this.rewardListener.userOverQuota(this.ad, headers);
        }
        else if (response.equals(NPStringFog.decode(""))) {
            this.rewardListener.userRewardRejected(this.ad, headers);
        }
        else {
            // An unmatched response is reported with the fixed code -400. Being negative, it
            // cannot equal a real HTTP status.
            this.rewardListener.validationRequestFailed(this.ad, -400);
        }
    }

    @Override
    protected void addFields(final JSONObject jsonObject) {
        final String zoneIdentifier = this.ad.getAdZone().getId();
        JsonUtils.putString(jsonObject, NPStringFog.decode(""), zoneIdentifier);
        final String clCode = this.ad.getClCode();
        // When the cl code fails StringUtils.isValidString, a fixed fallback string is sent
        // instead.
        JsonUtils.putString(jsonObject, "", StringUtils.isValidString(clCode) ? clCode : NPStringFog.decode(""));
    }
}
