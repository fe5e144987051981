/*
 * Bridges JavaScript in the ad page to native code: once an instance is registered on a WebView,
 * each @JavascriptInterface method can be called from the page and forwards the call to the shared
 * WebViewController as a dispatch of a fixed event name. Calls that carry no data are sent through
 * the Companion dispatch helper with a null payload. Calls with a string pass it on as the
 * payload, and setClosable turns its boolean into text first. No state is kept apart from the
 * controller.
 */
package com.draratix.android.sdk.jsinterface;

import android.webkit.JavascriptInterface;

import com.draratix.android.sdk.webview.WebViewController;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

/**
 * This class handles JavaScript functions related to presenting the ad
 */
public final class AdJsInterface {

    /**
     * Receives every event this bridge dispatches; it is set once by the constructor and never
     * replaced.
     */
    public final WebViewController webView;

    public AdJsInterface(WebViewController webView) {
        // Throws the Kotlin null-check exception when no controller is given, so the bridge
        // methods never dispatch to null.
        Intrinsics.checkNotNullParameter(webView, NPStringFog.decode(""));
        this.webView = webView;
    }

    @JavascriptInterface
    public void pageReady() {
        // Sends the event without a payload; the page only signals that the step happened.
        WebViewController.Companion.dispatch(webView, NPStringFog.decode(""), null, 2, null);
    }

    @JavascriptInterface
    public void adDidComplete() {
        WebViewController.Companion.dispatch(webView, NPStringFog.decode(""), null, 2, null);
    }

    @JavascriptInterface
    public void closeAd() {
        WebViewController.Companion.dispatch(webView, NPStringFog.decode(""), null, 2, null);
    }

    @JavascriptInterface
    public void abort(String message) {
        Intrinsics.checkNotNullParameter(message, NPStringFog.decode(""));
        // The message is forwarded unchanged as the event's payload and is not parsed here.
        webView.dispatch(NPStringFog.decode(""), message);
    }

    @JavascriptInterface
    public void startOMSession(String markup) {
        Intrinsics.checkNotNullParameter(markup, NPStringFog.decode(""));
        // The markup string is passed through as is for the controller to handle.
        webView.dispatch(NPStringFog.decode(""), markup);
    }

    @JavascriptInterface
    public void endOMSession() {
        // Sends the event without a payload, in the same way as the other no-argument calls.
        WebViewController.Companion.dispatch(webView, NPStringFog.decode(""), null, 2, null);
    }

    @JavascriptInterface
    public void setRecoveryPostParameters(String message) {
        Intrinsics.checkNotNullParameter(message, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""), message);
    }

    @JavascriptInterface
    public void setTrampoline(String message) {
        Intrinsics.checkNotNullParameter(message, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""), message);
    }

    @JavascriptInterface
    public void setClosable(boolean closable) {
        // String.valueOf gives the text "true" or "false", because dispatch takes only string
        // payloads.
        webView.dispatch(NPStringFog.decode(""), String.valueOf(closable));
    }

    @JavascriptInterface
    public void presentDialog(String message) {
        Intrinsics.checkNotNullParameter(message, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""), message);
    }

    @JavascriptInterface
    public void startWebtraffic(String message) {
        Intrinsics.checkNotNullParameter(message, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""), message);
    }

    @JavascriptInterface
    public void payoutComplete() {
        WebViewController.Companion.dispatch(webView, NPStringFog.decode(""), null, 2, null);
    }
}
