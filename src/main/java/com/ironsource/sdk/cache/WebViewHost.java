/*
 * Contract for the object that owns an ad's WebView: the dispatch and forward methods deliver a
 * state, a string or a JSON payload together with a callback id and an event name, and getWebView
 * exposes the view.
 */
package com.ironsource.sdk.cache;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/** Holds an ad's WebView and takes the commands for it: state changes, messages to the ad, destroy. */
public interface WebViewHost {
    void dispatchResponse(String eventName, String callbackId);

    void forwardMessage(String state, String callbackId, String eventName);

    void forwardJson(JSONObject response, String callbackId, String eventName);

    /**
     * Unlike forwardJson, this variant lets a JSONException reach its caller instead of handling
     * it.
     */
    void forwardJsonStrict(JSONObject params, String callbackId, String eventName) throws JSONException;

    WebView getWebView();

    /** Errors of the WebView's page and renderer. */
    interface ErrorListener {
        void onError(String error);

        void onRendererGone(String error);
    }
}
