/*
 * Base class of an ad that is backed by JSON. The constructor requires the ad object, the full
 * response and the SDK. Every accessor reads the ad object again on each call and uses a default,
 * so a missing key gives null, -1 or false rather than throwing. The creation time is fixed when
 * the object is built.
 */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

/**
 * Base of the SDK's ads: the ad's JSON object and the full ad response it came in, the source
 * of the request, and the time it was made.
 */
public abstract class AppLovinAdBase implements AppLovinAd {
    protected final JSONObject adObject;
    protected final JSONObject fullResponse;
    protected final com.applovin.impl.sdk.ad.AdSource source;
    protected final SdkContext sdk;
    /**
     * The field initializer runs before the constructor body, so the time is recorded even when
     * the argument check then throws.
     */
    private final long createdAtMillis = System.currentTimeMillis();

    protected AppLovinAdBase(JSONObject adObject, JSONObject fullResponse, com.applovin.impl.sdk.ad.AdSource source, SdkContext sdk) {
        // source is the one argument allowed to be null.
        if (adObject == null || fullResponse == null || sdk == null) {
            throw new IllegalArgumentException("No ad object, response or SDK");
        }
        this.adObject = adObject;
        this.fullResponse = fullResponse;
        this.source = source;
        this.sdk = sdk;
    }

    @Override
    public AppLovinAdSize getSize() {
        return AppLovinAdSize.fromString(JsonUtils.getString(adObject, "ad_size", null));
    }

    @Override
    public AppLovinAdType getType() {
        return AppLovinAdType.fromString(JsonUtils.getString(adObject, "ad_type", null));
    }

    @Override
    public long getAdIdNumber() {
        // An ad without "ad_id" reports -1, so its toString is "ad -1".
        return adObject.optLong("ad_id", -1L);
    }

    public long getCreatedAtMillis() {
        return createdAtMillis;
    }

    @Override
    public String toString() {
        return "ad " + getAdIdNumber();
    }

    // ---- measurement ----
    public SdkContext getSdk() {
        return sdk;
    }

    /** The name of the demand source, or null. */
    public String getDspName() {
        return JsonUtils.getString(adObject, "dsp_name", null);
    }

    public boolean isOpenMeasurementEnabled() {
        // False when "omsdk_enabled" is absent from the ad object.
        return JsonUtils.getBoolean(adObject, "omsdk_enabled", Boolean.FALSE);
    }

    public String getOpenMeasurementContentUrl() {
        return JsonUtils.getString(adObject, "omsdk_content_url", null);
    }

    public String getOpenMeasurementCustomReferenceData() {
        return JsonUtils.getString(adObject, "omsdk_custom_reference_data", null);
    }
}
