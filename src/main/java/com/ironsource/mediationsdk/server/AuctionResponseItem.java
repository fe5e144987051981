/*
 * Parses one item of the auction answer into fields, filling defaults for missing keys. It builds
 * the impression data for a given placement on demand.
 */
package com.ironsource.mediationsdk.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One network instance in the auction server's answer: its name; the data that its load
 * takes; its impression data; the URL that is told of its impression (may be empty).
 */
public final class AuctionResponseItem {
    public final String instanceName;
    public final String serverData;
    final JSONObject impressionData;
    public final String impressionUrl;

    public AuctionResponseItem(JSONObject item) {
        // A missing key gives an empty string here and for impressionUrl, but null for serverData.
        instanceName = item.optString("instance");
        serverData = item.optString("serverData", null);
        JSONObject data = item.optJSONObject("impressionData");
        impressionData = data == null ? new JSONObject() : data;
        impressionUrl = item.optString("impressionUrl");
    }

    /** The impression data of a show in the placement, as JSON text. */
    public final String getImpressionData(String placement) {
        try {
            // Works on a copy parsed from the text, so the stored impressionData never gains the
            // placement key. An existing placement key in the copy is replaced, and a null
            // placement leaves the key out.
            return new JSONObject(impressionData.toString()).put("placement", placement).toString();
        } catch (JSONException e) {
            return impressionData.toString();
        }
    }
}
