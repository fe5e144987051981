/*
 * Thin wrappers over android.util.Log: info and error messages are always logged, while debug
 * messages depend on a static flag that enableLogging sets.
 */
package com.ironsource.sdk.utils;

import android.util.Log;

/** The web SDK's log. */
public final class Logger {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * Starts false, so d logs nothing until enableLogging gets a positive mode.
     */
    private static boolean debug;

    /** Debug messages are logged when the debug mode is above 0. */
    public static void enableLogging(int debugMode) {
        debug = debugMode > 0;
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
