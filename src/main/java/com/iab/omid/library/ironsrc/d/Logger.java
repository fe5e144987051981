/*
 * Writes info and error lines to the Android log under a fixed tag, gated by the shared enabled
 * flag.
 */
package com.iab.omid.library.ironsrc.d;

import android.text.TextUtils;
import android.util.Log;

import obfuse.NPStringFog;

public final class Logger {

    public static void logInfo(String message) {
        // Info lines need logging enabled and a non-empty message.
        if ((com.iab.omid.library.ironsrc.LogSettings.enabled) && !TextUtils.isEmpty(message)) {
            Log.i(NPStringFog.decode(""), message);
        }
    }

    // An exception is always logged, even when logging is switched off.
    public static void logError(String message, Exception e) {
        if (((com.iab.omid.library.ironsrc.LogSettings.enabled) && !TextUtils.isEmpty(message)) || (e != null)) {
            Log.e(NPStringFog.decode(""), message, e);
        }
    }
}
