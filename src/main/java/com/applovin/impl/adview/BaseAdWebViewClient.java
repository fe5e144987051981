/*
 * Routes both WebView navigation callbacks, the older string form and the request form, to one
 * handleUrl() hook for subclasses to override. The base version returns false, so the WebView
 * loads the URL itself.
 */
package com.applovin.impl.adview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.applovin.impl.sdk.SdkContext;

/**
 * The WebViewClient of the ad WebView (AdWebView): every URL that the page loads goes to handleUrl(),
 * which says whether the load is taken over.
 */
public class BaseAdWebViewClient extends WebViewClient {
    /** The ad view controller that owns the WebView (null for a WebView without an ad view). */
    protected final Object controller;
    protected final SdkContext sdk;

    public BaseAdWebViewClient(Object controller, SdkContext sdk) {
        // controller may be null, as it is for postback WebViews.
        this.controller = controller;
        this.sdk = sdk;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url, false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // These callbacks always pass false for the back-button flag.
        return handleUrl(view, request.getUrl().toString(), false);
    }

    /** Handles a URL that the page loads; true when it is taken over, false to let the WebView load it. */
    protected boolean handleUrl(WebView view, String url, boolean isBackButtonPressed) {
        return false;
    }
}
