/*
 * Lets callers POST data into a view, optionally with a client, without knowing the view's type.
 */
package com.draratix.android.sdk.webview;

import android.webkit.WebViewClient;

/**
 * Loads web content by a POST.
 */
public interface WebViewLoader {

    /** POSTs the data to the URL; a client, when given, takes over the loading first. */
    void postUrl(String url, byte[] postData, WebViewClient client);

    final class DefaultImpls {
        /** postUrl with its defaults: bit 2 of the mask selects no client. */
        public static void postUrlWithDefaults(WebViewLoader loader, String url, byte[] postData, WebViewClient client,
                int defaultsMask, Object marker) {
            // Example: mask 4 passes null whatever client holds, and mask 0 passes the client
            // through; marker is never read.
            loader.postUrl(url, postData, (defaultsMask & 4) != 0 ? null : client);
        }
    }
}
