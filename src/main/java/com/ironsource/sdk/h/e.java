package com.ironsource.sdk.h;

import org.json.JSONObject;

/** The cache folder settings of the network configuration. */
public final class e {
    public final JSONObject a;

    public e(JSONObject settings) {
        this.a = settings == null ? new JSONObject() : settings;
    }
}
