package com.ironsource.sdk.h;

import org.json.JSONObject;

/** The cache folder settings of the network configuration. */
public final class CacheSettings {
    public final JSONObject a;

    public CacheSettings(JSONObject settings) {
        this.a = settings == null ? new JSONObject() : settings;
    }
}
