/*
 * Reports the version name of the WebView package that the system currently uses.
 */
package com.applovin.impl.sdk;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

/** The device's WebView, which shows the SDK's ads. */
public class WebViewInfo {

    /** The WebView package's version, or null when it is not known. */
    public static Object getVersion() {
        // WebView.getCurrentWebViewPackage exists only from API 26 (O), so older devices get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null;
        PackageInfo webView = WebView.getCurrentWebViewPackage();
        return webView != null ? webView.versionName : null;
    }
}
