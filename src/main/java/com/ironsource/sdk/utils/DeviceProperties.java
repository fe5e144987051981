package com.ironsource.sdk.utils;

import android.content.Context;
import android.os.Build;

/** The device's properties that every analytics event carries, read once. */
public final class DeviceProperties {
    private static DeviceProperties instance;
    public final String a = Build.MANUFACTURER;
    public final String b = Build.MODEL;
    public final String c = "android";
    public final String d = Build.VERSION.RELEASE;
    public final Object e = Build.VERSION.SDK_INT;

    public static synchronized DeviceProperties a(Context context) {
        if (instance == null) {
            instance = new DeviceProperties();
        }
        return instance;
    }

    /** Forgets them (on release). */
    public static synchronized void a() {
        instance = null;
    }
}
