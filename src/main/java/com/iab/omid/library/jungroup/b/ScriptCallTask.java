package com.iab.omid.library.jungroup.b;

import android.webkit.WebView;

/**
 * Runs a script call on the thread of its web view
 */
public final class ScriptCallTask implements Runnable {

    public final JavaScriptExecutor a;
    public final WebView b;
    public final String c;

    public ScriptCallTask(JavaScriptExecutor executor, WebView webView, String script) {
        this.a = executor;
        this.b = webView;
        this.c = script;
    }

    @Override
    public void run() {
        b.loadUrl(c);
    }
}
