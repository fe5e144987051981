/*
 * Publisher for ads drawn in their own WebView. The constructor only wraps that view weakly, and
 * everything else, including the empty setUpWebView, comes from the base class.
 */
package com.iab.omid.library.jungroup.publisher;

import android.webkit.WebView;

/**
 * Publishes to the ad's own web view (HTML ads)
 */
public class HtmlAdSessionStatePublisher extends AdSessionStatePublisher {

    public HtmlAdSessionStatePublisher(WebView webView) {
        webViewReference = new com.iab.omid.library.jungroup.e.WebViewReference(webView);
    }
}
