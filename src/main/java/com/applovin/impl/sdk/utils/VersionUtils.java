/*
 * Compares the running API level with Nougat (24), so devices on API 23 or lower give false.
 */
package com.applovin.impl.sdk.utils;

import android.os.Build;

/** Platform version checks. */
public class VersionUtils {
    /** Whether the platform's own security provider is current (Android 7 and later). */
    public static boolean hasCurrentSecurityProvider() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
