/*
 * A single static method that changes the given WebView's own settings object in place; it stores
 * nothing.
 */
package com.ironsource.sdk.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Sets up an ad's WebView before it loads: scripts (the bridge needs them) and media without a tap. */
public final class WebViewSettings {
    public static void apply(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
