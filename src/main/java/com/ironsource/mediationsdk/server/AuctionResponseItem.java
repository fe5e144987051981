package com.ironsource.mediationsdk.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One network instance in the auction server's answer: a, its name; b, the data that its load
 * takes; c, its impression data; d, the URL that is told of its impression (may be empty).
 */
public final class AuctionResponseItem {
    public final String a;
    public final String b;
    final JSONObject c;
    public final String d;

    public AuctionResponseItem(JSONObject item) {
        a = item.optString("instance");
        b = item.optString("serverData", null);
        JSONObject impressionData = item.optJSONObject("impressionData");
        c = impressionData == null ? new JSONObject() : impressionData;
        d = item.optString("impressionUrl");
    }

    /** The impression data of a show in the placement, as JSON text. */
    public final String a(String placement) {
        try {
            return new JSONObject(c.toString()).put("placement", placement).toString();
        } catch (JSONException e) {
            return c.toString();
        }
    }
}
