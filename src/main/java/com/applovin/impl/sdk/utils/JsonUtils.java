package com.applovin.impl.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static String getString(JSONObject object, String key, String defaultValue) {
        return object != null && object.has(key) && !object.isNull(key) ? object.optString(key, defaultValue) : defaultValue;
    }

    public static boolean valueExists(JSONObject object, String key) {
        return object != null && object.has(key);
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defaultValue) {
        JSONObject value = object != null ? object.optJSONObject(key) : null;
        return value != null ? value : defaultValue;
    }

    public static JSONObject getJSONObject(JSONArray array, int index, JSONObject defaultValue) {
        JSONObject value = array != null ? array.optJSONObject(index) : null;
        return value != null ? value : defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject object, String key, JSONArray defaultValue) {
        JSONArray value = object != null ? object.optJSONArray(key) : null;
        return value != null ? value : defaultValue;
    }

    public static Boolean getBoolean(JSONObject object, String key, Boolean defaultValue) {
        return object != null && object.has(key) && !object.isNull(key) ? object.optBoolean(key, defaultValue) : defaultValue;
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        return object != null ? object.optInt(key, defaultValue) : defaultValue;
    }
}
