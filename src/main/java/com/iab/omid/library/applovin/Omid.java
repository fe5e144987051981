package com.iab.omid.library.applovin;

import android.content.Context;

import obfuse.NPStringFog;

/**
 * Activates the measurement library and tells its state and version
 */
public final class Omid {

    public static void activate(Context context) {
        com.iab.omid.library.jungroup.InternalOmid.a(context);
    }

    public static boolean isActive() {
        return com.iab.omid.library.jungroup.InternalOmid.a.a;
    }

    public static String getVersion() {
        return NPStringFog.decode("");
    }
}
