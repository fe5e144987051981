/*
 * Runnable that hands a prepared script string to a WebView's loadUrl when run. Android requires
 * WebView methods to run on the view's UI thread, so the task is posted there.
 */
package com.iab.omid.library.jungroup.b;

import android.webkit.WebView;

/**
 * Runs a script call on the thread of its web view
 */
public final class ScriptCallTask implements Runnable {

    public final JavaScriptExecutor executor;
    public final WebView webView;
    public final String script;

    public ScriptCallTask(JavaScriptExecutor executor, WebView webView, String script) {
        this.executor = executor;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        // The string goes to loadUrl unchanged, so it must already be a complete URL the view will
        // execute.
        webView.loadUrl(script);
    }
}
