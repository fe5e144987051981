package com.ironsource.sdk.utils;

import android.util.Log;

/** The web SDK's log. */
public final class Logger {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
