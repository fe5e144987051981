/*
 * A WeakReference to a WebView. Publishers read their view through it, and releaseWebView clears
 * it.
 */
package com.iab.omid.library.jungroup.e;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * A weakly held web view
 */
public final class WebViewReference extends WeakReference<WebView> {

    public WebViewReference(WebView webView) {
        super(webView);
    }
}
