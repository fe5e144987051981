/*
 * Asks WebSettings for the default user agent, which makes the system load its WebView
 * implementation, and logs the outcome.
 */
package com.applovin.impl.sdk;

import android.webkit.WebSettings;

/** Loads the device's WebView ahead of the first ad (on the UI thread, at start when SettingKeys.PRELOAD_WEBVIEW is set). */
public class WebViewPreloader {

    public static void preload(SdkContext sdk) {
        try {
            String userAgent = WebSettings.getDefaultUserAgent(sdk.getApplicationContext());
            if (Logger.isEnabled()) sdk.getLogger().debug("ab", "WebView loaded: " + userAgent);
        } catch (Throwable th) {
            if (Logger.isEnabled()) sdk.getLogger().debug("ab", "WebView not loaded", th);
        }
    }
}
