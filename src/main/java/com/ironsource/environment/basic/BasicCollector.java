/*
 * Fetches the values for the key list from BasicKeyList through a DataProvider. The list is copied
 * into an ArrayList once, when the collector is created, and collect passes it to getValues each
 * time.
 */
package com.ironsource.environment.basic;

import com.ironsource.mediationsdk.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class BasicCollector {
    private final ArrayList<String> keyList = new ArrayList<>(new BasicKeyList().keys);

    private final DataProvider source = new DataProvider();

    public final JSONObject collect() throws JSONException {
        return this.source.getValues(this.keyList);
    }
}
