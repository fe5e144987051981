package com.ironsource.mediationsdk.adunit.a;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The data store of the ad units: named values that the web SDK's instances share. */
public final class AdUnitDataStore {
    public static final Map<String, Object> b = Collections.synchronizedMap(new HashMap<String, Object>());

    public static void a(String key, Object value) {
        b.put(key, value);
    }

    public static void a(Map<String, Object> values) {
        b.putAll(values);
    }

    /** The app's package name. */
    public static void a(Context context) {
        a("packageName", context.getPackageName());
    }
}
