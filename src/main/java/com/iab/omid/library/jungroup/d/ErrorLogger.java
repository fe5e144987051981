/*
 * Writes an error message and its exception to the Android log at error level under a fixed tag.
 */
package com.iab.omid.library.jungroup.d;

import android.util.Log;

import com.iab.omid.library.jungroup.LogSettings;

import obfuse.NPStringFog;

public final class ErrorLogger {

  public static void logError(String message, Exception exception) {
    int logLevel = LogSettings.level;
    Log.e(NPStringFog.decode(""), message, exception);
  }

}
