/*
 * Copies the requested keys from the shared environment cache map into a new JSON object.
 */
package com.ironsource.mediationsdk;

import com.ironsource.environment.cache.EnvironmentCache;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Gives the requested device values that the environment cache holds. */
public final class DataProvider {
    /**
     * Keys with no value or a null value are left out, so the result may be empty. A duplicate key
     * is written again with the same value.
     */
    public JSONObject getValues(List<String> keys) throws JSONException {
        Map<String, Object> values = EnvironmentCache.SingletonHolder.instance.values;
        JSONObject result = new JSONObject();
        for (String key : keys) {
            Object value = values.get(key);
            if (value != null) {
                result.put(key, value);
            }
        }
        return result;
    }
}
