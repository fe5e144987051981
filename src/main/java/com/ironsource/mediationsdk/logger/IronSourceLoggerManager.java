/*
 * Single eagerly made instance that maps the SDK's numeric levels to Android log priorities.
 */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

/** Writes the SDK's log lines to the Android log; the level is 0 verbose, 1 info, 2 warning, 3 error. */
public final class IronSourceLoggerManager {
    private static final IronSourceLoggerManager logger = new IronSourceLoggerManager();

    public static IronSourceLoggerManager getLogger() {
        return logger;
    }

    public void log(IronSourceLogger.IronSourceTag tag, String message, int level) {
        int[] priorities = {Log.VERBOSE, Log.INFO, Log.WARN, Log.ERROR};
        // The level is clamped to 0..3, so 7 logs as ERROR and -1 as VERBOSE. The tag's name
        // becomes the Android log tag.
        Log.println(priorities[Math.max(0, Math.min(level, 3))], tag.name(), message);
    }
}
