/*
 * Copies the cache map into a plain HashMap for JSON output and turns list values in a JSONObject
 * into joined strings. toHashMap gives each top-level JSONObject, JSONArray or Map value a new
 * container of the same kind through toObject, copyArray or copyMap. The elements inside those
 * containers are shared, not cloned. Other values go into the copy as they are. joinLists changes
 * the JSONObject it is given, not a copy.
 */
package com.ironsource.environment.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonConverter {
    static {
        new JsonConverter();
    }

    // Copies the map, giving nested JSON objects, arrays and maps their own copies.
    public static HashMap<String, Object> toHashMap(ConcurrentHashMap<String, Object> values) throws JSONException {
        Object copy;
        HashMap<String, Object> hashMap = new HashMap<>();
        // Copies go one level deep. A JSONObject inside a copied JSONArray is the same object in
        // both maps, so changing it changes the cache too.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() instanceof JSONObject) {
                copy = toObject((JSONObject) entry.getValue());
            } else {
                if (entry.getValue() instanceof JSONArray) {
                    copy = copyArray((JSONArray) entry.getValue());
                } else {
                    if (entry.getValue() instanceof Map) {
                        copy = copyMap((Map<String, Object>) entry.getValue());
                    } else {
                        // Any value that is not a JSONObject, JSONArray or Map is put as the same
                        // reference, so no copy is made.
                        hashMap.put(entry.getKey(), entry.getValue());
                        continue;
                    }
                }
            }
            hashMap.put(entry.getKey(), copy);
        }
        return hashMap;
    }

    /**
     * Shallow copy into a new HashMap; nested values are shared with the source map.
     */
    private static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> hashMap = new HashMap<>();
        for (String key : map.keySet()) {
            hashMap.put(key, map.get(key));
        }
        return hashMap;
    }

    /**
     * Copies each slot by index with opt, so the new array keeps the same length and order.
     */
    private static JSONArray copyArray(JSONArray array) {
        JSONArray copy = new JSONArray();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            copy.put(array.opt(i));
        }
        return copy;
    }

    // Replaces every list value with its items joined into one string.
    public static JSONObject joinLists(JSONObject jsonObject) throws JSONException {
        // Null input returns null, which EnvironmentCollector uses to leave its result unchanged.
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object opt = jsonObject.opt(key);
                // Only java.util.List values are joined; JSONArray and other values stay as they
                // are.
                if (opt instanceof List) {
                    CharSequence separator = NPStringFog.decode("");
                    List list = (List) opt;
                    // Only an existing key is overwritten, so no key is added while iterating. For
                    // example, a list [a, b] with separator s becomes "asb".
                    jsonObject.put(key, TextUtils.join(separator, list));
                }
            }
        }
        return jsonObject;
    }

    /**
     * Shallow copy of every key with its value from opt; nested objects are shared.
     */
    private static JSONObject toObject(JSONObject jsonObject) throws JSONException {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            copy.put(key, jsonObject.opt(key));
        }
        return copy;
    }
}
