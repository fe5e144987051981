/*
 * Reads an optional string field so that a missing key and a JSON-null key both come back as null.
 */
package com.draratix.android.sdk.utility;

import org.json.JSONObject;

/**
 * JSON helpers.
 */
public final class JsonUtils {

    /**
     * @return the value under the key as a String, or null when the key is absent or null.
     */
    public static String safeGetString(JSONObject json, String key) {
        // isNull is also true for a missing key; optString renders a non-string value as text, so
        // 5 gives "5".
        return json.isNull(key) ? null : json.optString(key);
    }
}
