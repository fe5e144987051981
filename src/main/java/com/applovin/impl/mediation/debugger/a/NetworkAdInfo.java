/*
 * Holds a network's name, the JSON it reports for an ad, and the ad format, all set once in the
 * constructor.
 */
package com.applovin.impl.mediation.debugger.a;

import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

/** What a network reports of an ad it can serve in a format. */
public class NetworkAdInfo {
    private final String name;
    private final JSONObject info;
    private final MaxAdFormat format;

    public NetworkAdInfo(String name, JSONObject info, MaxAdFormat format) {
        this.name = name;
        this.info = info;
        this.format = format;
    }
}
