package com.iab.omid.library.jungroup.b;

import android.webkit.WebView;

/**
 * Runs a script call on the thread of its web view
 */
public final class e implements Runnable {

    public final f a;
    public final WebView b;
    public final String c;

    public e(f executor, WebView webView, String script) {
        this.a = executor;
        this.b = webView;
        this.c = script;
    }

    @Override
    public void run() {
        b.loadUrl(c);
    }
}
