package com.applovin.impl.sdk;

import android.webkit.WebSettings;

/** Loads the device's WebView ahead of the first ad (on the UI thread, at start when c.b.dT is set). */
public class ab {

    public static void a(m sdk) {
        try {
            String userAgent = WebSettings.getDefaultUserAgent(sdk.L());
            if (v.a()) sdk.A().b("ab", "WebView loaded: " + userAgent);
        } catch (Throwable th) {
            if (v.a()) sdk.A().b("ab", "WebView not loaded", th);
        }
    }
}
