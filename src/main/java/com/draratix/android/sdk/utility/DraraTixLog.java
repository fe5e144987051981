/*
 * Writes debug and error lines to the Android log under one fixed tag; String.valueOf turns a null
 * message into the text "null" before it reaches Log.
 */
package com.draratix.android.sdk.utility;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class DraraTixLog {
    static final String TAG = "DraraTix";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }
}
