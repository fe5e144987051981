package com.applovin.impl.sdk.utils;

import java.util.HashMap;
import java.util.Map;

public class Utils {
    /** The map with each value as text (null values left out). */
    public static Map<String, String> stringifyObjectMap(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>(map.size());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }

    /** Moves the value under oldKey to newKey (when there is one). */
    public static void renameKeyInObjectMap(String oldKey, String newKey, Map<String, Object> map) {
        if (map.containsKey(oldKey)) {
            map.put(newKey, map.remove(oldKey));
        }
    }

    /** The version of the user engagement library, when the app has one; else null. */
    public static String getUserEngagementSdkVersion() {
        try {
            Class<?> library = Class.forName("com.google.android.gms.engage.BuildConfig");
            return String.valueOf(library.getField("VERSION_NAME").get(null));
        } catch (Throwable none) {
            return null;
        }
    }

    // ---- TEMPORARY copies of issue 10's and issue 14's members, dropped when they are merged ----
    public static void showAlert(String title, String message, android.content.Context context) {
        if (!(context instanceof android.app.Activity) || ((android.app.Activity) context).isFinishing()) return;
        new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create().show();
    }

    public static void maybeHandleNoFillResponseForPublisher(String zoneId, com.applovin.mediation.MaxAdFormat format, org.json.JSONObject response, com.applovin.impl.sdk.m sdk) {
        sdk.A().d("Utils", "No fill for " + zoneId + (format != null ? " (" + format.getLabel() + ")" : ""));
    }
}
