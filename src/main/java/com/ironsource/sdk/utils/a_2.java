package com.ironsource.sdk.utils;

import android.content.Context;
import android.os.Build;

/** The device's properties that every analytics event carries, read once. */
public final class a_2 {
    private static a_2 instance;
    public final String a = Build.MANUFACTURER;
    public final String b = Build.MODEL;
    public final String c = "android";
    public final String d = Build.VERSION.RELEASE;
    public final Object e = Build.VERSION.SDK_INT;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Forgets them (on release). */
    public static synchronized void a() {
        instance = null;
    }
}
