/*
 * Static helpers only; the class cannot be instantiated.
 */
package com.ironsource.mediationsdk.utils;

import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;

/** Small helpers of the mediation layer. */
public final class IronSourceUtils {
    private IronSourceUtils() {
    }

    /** A log line that test automation reads. */
    public static void sendAutomationLog(String message) {
        // Logged at level 0, which the logger manager maps to VERBOSE, under the API tag with the
        // prefix "automation: ".
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.API, "automation: " + message, 0);
    }
}
