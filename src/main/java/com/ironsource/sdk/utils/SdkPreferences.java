/*
 * Wraps one private SharedPreferences file in a singleton. init must run before getInstance, which
 * returns null until then.
 */
package com.ironsource.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The web SDK's preferences. */
public final class SdkPreferences {
    private static SdkPreferences instance;
    public final SharedPreferences preferences;

    private SdkPreferences(Context context) {
        preferences = context.getSharedPreferences("ironsource_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Uses the application context so the singleton keeps no activity alive; a second init
            // is ignored.
            instance = new SdkPreferences(context.getApplicationContext());
        }
    }

    public static synchronized SdkPreferences getInstance() {
        return instance;
    }

    /** Keeps the SDK version that last ran. */
    public final void setSdkVersion(String sdkVersion) {
        // apply writes in the background and reports no failure.
        preferences.edit().putString("version", sdkVersion).apply();
    }
}
