/*
 * Null-tolerant Bundle reads: a null bundle, or for nested bundles a missing key, yields the given
 * default.
 */
package com.applovin.impl.sdk.utils;

import android.os.Bundle;

/** Reads from a Bundle that may be null, with defaults. */
public class BundleUtils {
    public static Bundle getBundle(String key, Bundle defaultValue, Bundle bundle) {
        Bundle value = bundle != null ? bundle.getBundle(key) : null;
        return value != null ? value : defaultValue;
    }

    public static String getString(String key, String defaultValue, Bundle bundle) {
        // Bundle.getString returns the default for a missing key or a null value.
        return bundle != null ? bundle.getString(key, defaultValue) : defaultValue;
    }
}
