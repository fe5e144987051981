/*
 * WebView subclass that connects the controller page to ControllerManager: JavaScript is enabled,
 * an object exposed under INTERFACE_NAME forwards the page's messages, and onPageFinished signals
 * that the page is ready. Static helpers build JSON parameter strings and call scripts wrapped in
 * try/catch, which injectScript then evaluates.
 */
package com.ironsource.sdk.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/** The controller's WebView: it runs the controller page, takes the commands as scripts and hands the page's messages to ControllerManager. */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public final class WebController extends WebView {
    /** The name under which the page reaches the native side: Android.onMessage(json). */
    static final String INTERFACE_NAME = "Android";

    public WebController(Context context, final ControllerManager owner) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onMessage(String message) {
                // Runs on the WebView's JavaScript bridge thread; handleMessage reposts the
                // message to the UI thread.
                owner.handleMessage(message);
            }
        }, INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for every finished load, reloads from loadControllerPage included, and
                // each time it releases the queued commands.
                owner.onPageLoaded();
            }
        });
    }

    /** The JSON object of the given name / value pairs (a null name is left out), with the callback's name; quoted, as a JS string. */
    public static String buildParams(String key1, String value1, String key2, String value2, String key3, String value3,
                                     String key4, String value4, String callback, boolean quoted) {
        JSONObject params = new JSONObject();
        try {
            String[] pairs = {key1, value1, key2, value2, key3, value3, key4, value4};
            // Walks the array in key/value steps: key1 "a", value1 "1" and a null key2 give
            // {"a":"1"}; a non-null key with a null value puts nothing, since JSONObject.put with
            // null removes the key.
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i] != null) {
                    params.put(pairs[i], pairs[i + 1]);
                }
            }
            if (callback != null) {
                params.put("callback", callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // quoted wraps the JSON in a JavaScript string literal with its quotes escaped, so
        // {"a":"1"} becomes "{\"a\":\"1\"}".
        return quoted ? JSONObject.quote(params.toString()) : params.toString();
    }

    /** The script that calls the page's function with the params. */
    public static String buildScript(String function, String params) {
        // Errors thrown by the page function, or a missing function, are caught and logged to the
        // page's console, so later scripts still run.
        return "try{" + function + "(" + params + ");}catch(e){console.log(e);}";
    }

    public final void injectScript(String script) {
        // The result callback is null, so the script's return value is discarded; like every
        // WebView call, this must run on the UI thread.
        evaluateJavascript(script, null);
    }
}
