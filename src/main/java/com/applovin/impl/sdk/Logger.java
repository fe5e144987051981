package com.applovin.impl.sdk;

import android.util.Log;

/**
 * The SDK's logger. The static members write messages meant for the publisher,
 * the instance members (the core hands one out through SdkContext.getLogger()) write the SDK's own trace.
 */
public class Logger {
    private static final String a = "v";

    /** Set when the app runs in debug mode (SdkContext.enableDebugLogging()): the SDK then logs its trace. */
    static volatile boolean b_2;

    /** Whether logging is on (checked before a message is built). */
    public static boolean a() {
        return b_2 || Log.isLoggable(a, Log.DEBUG);
    }

    /** Publisher-facing info. */
    public static void f(String tag, String message) {
        Log.i(tag, message);
    }

    /** Publisher-facing warning. */
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    /** Publisher-facing error. */
    public static void i(String tag, String message) {
        Log.e(tag, message);
    }

    /** Publisher-facing error with its cause. */
    public static void c(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }

    /** Debug. */
    public void b(String tag, String message) {
        Log.d(tag, message);
    }

    /** Debug with a cause. */
    public void b(String tag, String message, Throwable cause) {
        Log.d(tag, message, cause);
    }

    /** Info. */
    public void c(String tag, String message) {
        Log.i(tag, message);
    }

    /** Warning. */
    public void d(String tag, String message) {
        Log.w(tag, message);
    }

    /** Error. */
    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    /** Error with its cause. */
    public void a(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
