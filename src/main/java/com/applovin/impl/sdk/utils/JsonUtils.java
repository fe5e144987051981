/*
 * Null-tolerant readers and writers for org.json objects. Getters fall back to the given default
 * when the object, the key or a value of the right type is missing. Every put goes through one
 * private helper that skips a null object or key and drops values that JSONObject rejects.
 * Converters turn an object into a string map, a Bundle or a list.
 */
package com.applovin.impl.sdk.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    public static String getString(JSONObject object, String key, String defaultValue) {
        // A key mapped to JSON null gives the default, not the text null. Other values are turned
        // into text by optString, so the number 5 gives "5".
        return object != null && object.has(key) && !object.isNull(key) ? object.optString(key, defaultValue) : defaultValue;
    }

    public static boolean valueExists(JSONObject object, String key) {
        // True even when the key maps to JSON null, unlike the getters here that treat JSON null
        // as absent.
        return object != null && object.has(key);
    }

    public static JSONArray getJSONArray(JSONObject object, String key, JSONArray defaultValue) {
        // optJSONArray gives null when the value is not an array, so a value of the wrong type
        // also falls back to the default.
        JSONArray value = object != null ? object.optJSONArray(key) : null;
        return value != null ? value : defaultValue;
    }

    public static JSONObject getJSONObject(JSONArray array, int index, JSONObject defaultValue) {
        JSONObject value = array != null ? array.optJSONObject(index) : null;
        return value != null ? value : defaultValue;
    }

    public static Boolean getBoolean(JSONObject object, String key, Boolean defaultValue) {
        if (object == null || !object.has(key) || object.isNull(key)) return defaultValue;
        Object value = object.opt(key);
        // A number counts as true when its int part is non-zero, so 0.5 gives false and 2 gives
        // true. Any other value is read as text, where only "true" in any letter case gives true,
        // so "yes" gives false.
        return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.valueOf(String.valueOf(value));
    }

    public static void putString(JSONObject object, String key, String value) {
        put(object, key, value);
    }

    public static void putInt(JSONObject object, String key, int value) {
        put(object, key, value);
    }

    public static void putLong(JSONObject object, String key, long value) {
        put(object, key, value);
    }

    public static void putJSONObject(JSONObject object, String key, JSONObject value) {
        put(object, key, value);
    }

    /** Copies every value of from into to. */
    public static void putAll(JSONObject to, JSONObject from) {
        // from must not be null. Keys already in to are overwritten by from's values.
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(to, key, from.opt(key));
        }
    }

    private static void put(JSONObject object, String key, Object value) {
        if (object == null || key == null) return;
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
            // a value that JSON can't hold is left out
        }
    }

    /** The object's values as text. */
    public static Map<String, String> toStringMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A JSON null becomes the text "null" here, unlike getString, which would give the
            // default.
            map.put(key, String.valueOf(object.opt(key)));
        }
        return map;
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defaultValue) {
        JSONObject value = object != null ? object.optJSONObject(key) : null;
        return value != null ? value : defaultValue;
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        // optInt coerces numbers and numeric text, so 3.9 gives 3 and "7" gives 7. Other values
        // give the default.
        return object != null ? object.optInt(key, defaultValue) : defaultValue;
    }

    // ---- mediated ads ----
    public static long getLong(JSONObject object, String key, long defaultValue) {
        return object != null ? object.optLong(key, defaultValue) : defaultValue;
    }

    public static float getFloat(JSONObject object, String key, float defaultValue) {
        // The value is read as a double and narrowed to float, so precision beyond float is lost.
        return object != null ? (float) object.optDouble(key, defaultValue) : defaultValue;
    }

    public static void putObject(JSONObject object, String key, Object value) {
        put(object, key, value);
    }

    /** The object as a Bundle: text, numbers and flags as they are, nested objects as Bundles, other values as text. */
    public static Bundle toBundle(JSONObject object) {
        Bundle bundle = new Bundle();
        // A null object gives an empty Bundle rather than null, so callers can read from the
        // result directly.
        if (object == null) return bundle;
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.opt(key);
            // A JSONArray, or any type not listed, falls to the last branch and is stored as its
            // text. JSON null is left out, so the key is absent from the Bundle.
            if (value instanceof String) bundle.putString(key, (String) value);
            else if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
            else if (value instanceof Long) bundle.putLong(key, (Long) value);
            else if (value instanceof Double) bundle.putDouble(key, (Double) value);
            else if (value instanceof JSONObject) bundle.putBundle(key, toBundle((JSONObject) value));
            else if (value != null && value != JSONObject.NULL) bundle.putString(key, String.valueOf(value));
        }
        return bundle;
    }

    /** The array's values, or the default when it is null. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> optList(JSONArray array, List<T> defaultValue) {
        // Elements are cast without a check, so a wrong T fails only where the caller uses an
        // element. JSON null entries stay as JSONObject.NULL.
        if (array == null) return defaultValue;
        List<T> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) list.add((T) array.opt(i));
        return list;
    }
}
