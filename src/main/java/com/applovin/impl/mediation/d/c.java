package com.applovin.impl.mediation.d;

import com.applovin.impl.sdk.m;

import org.json.JSONObject;

/**
 * Mediation helpers.
 */
public class c {
    /** The mediated networks that the app holds, by name; no adapter is part of this build. */
    public static JSONObject a(m sdk) {
        return new JSONObject();
    }
}
