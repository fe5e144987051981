/*
 * A web view whose postUrl can install a WebViewClient before it posts the data.
 */
package com.draratix.android.sdk.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of an ad's web content, with JavaScript on.
 */
public class DraraTixWebView extends WebView implements WebViewLoader {

    public DraraTixWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void postUrl(String url, byte[] postData, WebViewClient client) {
        // A null client leaves in place whichever WebViewClient was set before.
        if (client != null) {
            setWebViewClient(client);
        }
        // Calls WebView's own two-argument postUrl, not this overload.
        postUrl(url, postData);
    }
}
