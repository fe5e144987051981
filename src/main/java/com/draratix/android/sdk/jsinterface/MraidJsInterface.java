package com.draratix.android.sdk.jsinterface;

import android.webkit.JavascriptInterface;

import com.draratix.android.sdk.webview.WebViewController;

import kotlin.a.z;
import kotlin.e.b.l;
import kotlin.o;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * This class takes care of intercepting JavaScript messages related to the MRAID interface.
 */

public final class MraidJsInterface {

    public final WebViewController webView;

    public MraidJsInterface(WebViewController webView) {
        l.c(webView, NPStringFog.decode(""));
        this.webView = webView;
    }

    @JavascriptInterface
    public final void open(String url) {
        l.c(url, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""), url);
    }

    @JavascriptInterface
    public final void close() {
        WebViewController.Companion.dispatch(webView, NPStringFog.decode(""), null, 2, null);
    }

    @JavascriptInterface
    public final void useCustomClose(boolean useCustomClose) {
        webView.dispatch(NPStringFog.decode(""), String.valueOf(useCustomClose));
    }

    @JavascriptInterface
    public final void playVideo(String url) {
        l.c(url, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""), url);
    }

    @JavascriptInterface
    public final void storePicture(String url) {
        l.c(url, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""), url);
    }

    @JavascriptInterface
    public final void createCalendarEvent(String eventJSON) {
        l.c(eventJSON, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""), eventJSON);
    }

    @JavascriptInterface
    public final void setOrientationProperties(boolean allowOrientationChange, String forceOrientation) {
        l.c(forceOrientation, NPStringFog.decode(""));
        webView.dispatch(NPStringFog.decode(""),
                new JSONObject(z.a(
                        o.a(NPStringFog.decode(""), String.valueOf(allowOrientationChange)),
                        o.a(NPStringFog.decode(""), forceOrientation)
                )).toString()
        );
    }
}
