/*
 * Receives MRAID calls from the ad's JavaScript and turns each into a dispatch of a fixed event
 * name on the shared WebViewController, with the call's argument as a string payload. Single
 * strings pass through unchanged and booleans become "true" or "false". setOrientationProperties
 * packs its two arguments into one JSON object string, so the controller always gets a single
 * payload. No state is kept apart from the controller.
 */
package com.draratix.android.sdk.jsinterface;

import android.webkit.JavascriptInterface;

import com.draratix.android.sdk.webview.WebViewController;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * This class takes care of intercepting JavaScript messages related to the MRAID interface.
 */

public final class MraidJsInterface {

    /**
     * Target of every dispatch made by this bridge; it is set once in the constructor.
     */
    public final WebViewController webView;

    public MraidJsInterface(WebViewController webView) {
        Intrinsics.checkNotNullParameter(webView, NPStringFog.decode(""));
        this.webView = webView;
    }

    @JavascriptInterface
    public final void open(String url) {
        Intrinsics.checkNotNullParameter(url, NPStringFog.decode(""));
        // The url is forwarded unchanged, and its form is not checked here.
        webView.dispatch(NPStringFog.decode(""), url);
    }

    @JavascriptInterface
    public final void close() {
        // Sends the event with a null payload because close carries no data.
        WebViewController.Companion.dispatch(webView, NPStringFog.decode(""), null, 2, null);
    }

    @JavascriptInterface
    public final void useCustomClose(boolean useCustomClose) {
        // The boolean travels as the text "true" or "false".
        webView.dispatch(NPStringFog.decode(""), String.valueOf(useCustomClose));
    }

    @JavascriptInterface
    public final void playVideo(String url) {
        Intrinsics.checkNotNullParameter(url, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""), url);
    }

    @JavascriptInterface
    public final void storePicture(String url) {
        Intrinsics.checkNotNullParameter(url, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""), url);
    }

    @JavascriptInterface
    public final void createCalendarEvent(String eventJSON) {
        Intrinsics.checkNotNullParameter(eventJSON, NPStringFog.decode(""));
        // The event JSON is forwarded as raw text without parsing, so whatever the page sends
        // reaches the controller as is.
        webView.dispatch(NPStringFog.decode(""), eventJSON);
    }

    @JavascriptInterface
    public final void setOrientationProperties(boolean allowOrientationChange, String forceOrientation) {
        Intrinsics.checkNotNullParameter(forceOrientation, NPStringFog.decode(""));
        // Builds a two-entry JSON object from a map and sends its compact text. The boolean is
        // stored as a string, so for example the arguments true and a given orientation become one
        // object holding "true" and that orientation text.
        webView.dispatch(NPStringFog.decode(""),
                new JSONObject(MapsKt.mapOf(
                        TuplesKt.to(NPStringFog.decode(""), String.valueOf(allowOrientationChange)),
                        TuplesKt.to(NPStringFog.decode(""), forceOrientation)
                )).toString()
        );
    }
}
