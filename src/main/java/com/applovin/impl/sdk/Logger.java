/*
 * Thin wrapper over android.util.Log: every method writes straight to Log at its own level under
 * the caller's tag. Only isEnabled consults the debug flag and the loggable check. The instance
 * methods always log, so callers wrap debug messages in Logger.isEnabled() to avoid building them
 * when logging is off.
 */
package com.applovin.impl.sdk;

import android.util.Log;

/**
 * The SDK's logger. The static members write messages meant for the publisher,
 * the instance members (the core hands one out through SdkContext.getLogger()) write the SDK's own trace.
 */
public class Logger {
    /**
     * Only isEnabled checks this tag's loggable level; messages themselves go out under the tag
     * the caller passes.
     */
    private static final String TAG = "v";

    /** Set when the app runs in debug mode (SdkContext.enableDebugLogging()): the SDK then logs its trace. */
    static volatile boolean debugMode;

    /** Whether logging is on (checked before a message is built). */
    public static boolean isEnabled() {
        // True once debug mode has been switched on, or when the device's log settings allow DEBUG
        // for TAG.
        return debugMode || Log.isLoggable(TAG, Log.DEBUG);
    }

    /** Publisher-facing info. */
    public static void userInfo(String tag, String message) {
        Log.i(tag, message);
    }

    /** Publisher-facing warning. */
    public static void userWarning(String tag, String message) {
        Log.w(tag, message);
    }

    /** Publisher-facing error. */
    public static void userError(String tag, String message) {
        Log.e(tag, message);
    }

    /** Publisher-facing error with its cause. */
    public static void userError(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }

    /** Debug. */
    public void debug(String tag, String message) {
        // Writes at debug level whether or not isEnabled is true; the check is up to the caller.
        Log.d(tag, message);
    }

    /** Debug with a cause. */
    public void debug(String tag, String message, Throwable cause) {
        Log.d(tag, message, cause);
    }

    /** Info. */
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    /** Warning. */
    public void warning(String tag, String message) {
        Log.w(tag, message);
    }

    /** Error. */
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    /** Error with its cause. */
    public void error(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
