/*
 * Each constant writes through the shared logger manager at a fixed level per method: error 3,
 * warning 2, verbose 0.
 */
package com.ironsource.mediationsdk.logger;

/** Log lines for the app's developer (API) and for the SDK's own tracing (INTERNAL). */
public enum IronLog {
    API,
    INTERNAL;

    public void error(String message) {
        // Every line uses the API tag, even for INTERNAL; only the prefix differs, for example
        // "INTERNAL msg".
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.API, name() + " " + message, 3);
    }

    public void warning(String message) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.API, name() + " " + message, 2);
    }

    public void verbose(String message) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.API, name() + " " + message, 0);
    }
}
