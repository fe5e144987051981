/*
 * Fetches the values for the keys in KeyList from a DataProvider and builds them into JSON. One
 * nested object is then taken from that JSON, and any list values in it are rewritten as joined
 * strings by JsonConverter.joinLists.
 */
package com.ironsource.environment.collector;

import com.ironsource.environment.cache.JsonConverter;
import com.ironsource.mediationsdk.DataProvider;

import java.util.ArrayList;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnvironmentCollector {
    private final ArrayList<String> keyList;

    private final DataProvider source;

    public final JSONObject collect() throws JSONException {
        JSONObject json = this.source.getValues(this.keyList);
        JSONObject nested = json.optJSONObject(NPStringFog.decode(""));
        JSONObject joinLists = JsonConverter.joinLists(nested);
        // joinLists returns null when the nested entry is missing or not a JSONObject. In that
        // case the JSON from the provider is returned unchanged.
        if (joinLists != null) {
            json.put(NPStringFog.decode(""), joinLists);
        }
        return json;
    }

    public EnvironmentCollector() {
        this.keyList = new ArrayList<>(new KeyList().keys);
        this.source = new DataProvider();
    }
}
