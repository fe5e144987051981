package com.applovin.impl.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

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

    /** Shows an alert with an OK button over the activity; nothing without a live activity. */
    public static void showAlert(String title, String message, Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create().show();
    }
}
