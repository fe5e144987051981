package com.iab.omid.library.jungroup.e;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * A weakly held web view
 */
public final class b extends WeakReference<WebView> {

    public b(WebView webView) {
        super(webView);
    }
}
