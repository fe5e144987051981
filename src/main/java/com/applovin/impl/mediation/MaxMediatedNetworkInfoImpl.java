/*
 * Wraps a network's JSON description and keeps only its name.
 */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxMediatedNetworkInfo;

import org.json.JSONObject;

/** A mediated network, from the network info that MediationUtils gives. */
public class MaxMediatedNetworkInfoImpl implements MaxMediatedNetworkInfo {
    private final String name;

    public MaxMediatedNetworkInfoImpl(JSONObject info) {
        // A missing name key gives the default passed here, never null.
        this.name = JsonUtils.getString(info, "name", "");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "MaxMediatedNetworkInfo{name=" + name + "}";
    }
}
