/*
 * Forwards activation to the internal library and reads its activation flag back; isActive reports
 * that flag, and getVersion returns a fixed string from NPStringFog.decode.
 */
package com.iab.omid.library.applovin;

import android.content.Context;

import obfuse.NPStringFog;

/**
 * Activates the measurement library and tells its state and version
 */
public final class Omid {

    public static void activate(Context context) {
        com.iab.omid.library.jungroup.InternalOmid.activate(context);
    }

    public static boolean isActive() {
        return com.iab.omid.library.jungroup.InternalOmid.activationState.activated;
    }

    public static String getVersion() {
        return NPStringFog.decode("");
    }
}
