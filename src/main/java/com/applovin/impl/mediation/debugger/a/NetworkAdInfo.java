package com.applovin.impl.mediation.debugger.a;

import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

/** What a network reports of an ad it can serve in a format. */
public class NetworkAdInfo {
    private final String a;
    private final JSONObject b;
    private final MaxAdFormat c;

    public NetworkAdInfo(String name, JSONObject info, MaxAdFormat format) {
        this.a = name;
        this.b = info;
        this.c = format;
    }
}
