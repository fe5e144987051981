/*
 * Reads the build values into final fields when the single instance is created. getInstance
 * returns that object until release clears it, and the next call then creates it and reads the
 * values again.
 */
package com.ironsource.sdk.utils;

import android.content.Context;
import android.os.Build;

/** The device's properties that every analytics event carries, read once. */
public final class DeviceProperties {
    private static DeviceProperties instance;
    public final String manufacturer = Build.MANUFACTURER;
    public final String model = Build.MODEL;
    public final String platform = "android";
    public final String osVersion = Build.VERSION.RELEASE;
    /**
     * Boxed, so it holds an Integer.
     */
    public final Object apiLevel = Build.VERSION.SDK_INT;

    public static synchronized DeviceProperties getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceProperties();
        }
        return instance;
    }

    /** Forgets them (on release). */
    public static synchronized void release() {
        instance = null;
    }
}
