package com.ironsource.mediationsdk.impressionData;

import org.json.JSONObject;

/** Listens for impression data; NetworkInfo keeps the set of listeners. */
public interface ImpressionDataListener {
    /** An ad showed; the data that the auction gave for it, with its placement and network. */
    void onImpressionSuccess(JSONObject impressionData);
}
