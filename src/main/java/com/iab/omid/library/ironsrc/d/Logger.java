package com.iab.omid.library.ironsrc.d;

import android.text.TextUtils;
import android.util.Log;

import obfuse.NPStringFog;

public final class Logger {

    public static void a(String message) {
        if ((com.iab.omid.library.ironsrc.LogSettings.a) && !TextUtils.isEmpty(message)) {
            Log.i(NPStringFog.decode(""), message);
        }
    }

    // An exception is always logged, even when logging is switched off.
    public static void a(String message, Exception e) {
        if (((com.iab.omid.library.ironsrc.LogSettings.a) && !TextUtils.isEmpty(message)) || (e != null)) {
            Log.e(NPStringFog.decode(""), message, e);
        }
    }
}
