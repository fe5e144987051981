/*
 * Adds no state to the ad data base class, only one boolean read from the extras and a text form
 * built from the extras JSON.
 */
package com.applovin.impl.mediation.ads;

import com.applovin.impl.sdk.SdkContext;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class AdAvailability
        extends MediationAdData {

    public AdAvailability(Map<String, Object> localExtras,
                          JSONObject extraData,
                          JSONObject serverData,
                          SdkContext sdk) {
        super(localExtras, extraData, serverData, sdk);
    }

    /**
     * Reads the extras only, with false as the default; server data is not read.
     */
    public boolean getRefreshSeconds() {
        return getExtraBoolean(NPStringFog.decode(""), false);
    }

    @Override
    public String toString() {
        JSONObject data = getExtraData();
        return NPStringFog.decode("") + data + "";
    }
}
