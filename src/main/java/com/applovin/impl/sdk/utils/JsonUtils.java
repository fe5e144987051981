package com.applovin.impl.sdk.utils;

import org.json.JSONObject;

public class JsonUtils {
    public static String getString(JSONObject object, String key, String defaultValue) {
        return object != null && object.has(key) && !object.isNull(key) ? object.optString(key, defaultValue) : defaultValue;
    }

    public static boolean valueExists(JSONObject object, String key) {
        return object != null && object.has(key);
    }
}
