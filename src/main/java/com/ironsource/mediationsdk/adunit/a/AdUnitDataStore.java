/*
 * A static, synchronized map of named values shared across the process. put and putAll write
 * straight into it, and putPackageName stores the context's package name under "packageName".
 */
package com.ironsource.mediationsdk.adunit.a;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The data store of the ad units: named values that the web SDK's instances share. */
public final class AdUnitDataStore {
    /**
     * The synchronized wrapper guards single calls only; going through the entries from outside
     * still needs a lock on the map itself.
     */
    public static final Map<String, Object> data = Collections.synchronizedMap(new HashMap<String, Object>());

    public static void put(String key, Object value) {
        data.put(key, value);
    }

    public static void putAll(Map<String, Object> values) {
        data.putAll(values);
    }

    /** The app's package name. */
    public static void putPackageName(Context context) {
        put("packageName", context.getPackageName());
    }
}
