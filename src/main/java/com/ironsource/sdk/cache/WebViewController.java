package com.ironsource.sdk.cache;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ironsource.sdk.a.f;
import com.ironsource.sdk.cache.e;
import com.ironsource.sdk.utils.Logger;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewController implements e {

    final static String TAG = WebViewController.class.getSimpleName();

    final String adId;

    public String baseUrl;

    WebView webView;
    public com.ironsource.sdk.b.b bridge;
    Activity activity;
    public com.ironsource.sdk.a_2 sessionManager;


    public WebViewController(
            com.ironsource.sdk.b.a_2 listener,
            Activity activity,
            String adId,
            com.ironsource.sdk.a_2 sessionManager) {
        this.activity = activity;
        this.bridge = new com.ironsource.sdk.b.b();
        this.bridge.d = adId;
        this.adId = adId;
        this.bridge.a = listener;
        this.sessionManager = sessionManager;
    }

    synchronized final void destroy() {
        a(NPStringFog.decode(""), "");
    }

    @Override
    public final synchronized void a(final String eventName, final String callbackId) {
        if (activity == null) {
            return;
        }
        Logger.i(TAG, NPStringFog.decode(""));
        com.ironsource.environment.e.a_2.a.a(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (webView != null) {
                        webView.destroy();
                    }

                    JSONObject data = new JSONObject();
                    data.put(NPStringFog.decode(""), adId);
                    if (bridge != null) {
                        bridge.a(eventName, data);
                        bridge.a = null;
                        bridge.b_3 = null;
                    }
                    bridge = null;
                    activity = null;
                } catch (Exception e) {
                    Log.e(TAG, NPStringFog.decode("") + adId);
                    com.ironsource.sdk.a.d
                            .a(f.o,
                                    new com.ironsource.sdk.a.a_2().a(NPStringFog.decode(""), e.getMessage()).a);
                    reportError(callbackId, e.getMessage());
                }
            }
        });
    }

    @Override
    public final void a(String state, String callbackId, String eventName) {
        if (TextUtils.isEmpty(state)) {
            reportError(eventName, NPStringFog.decode(""));
            return;
        }

        Logger.i(TAG, NPStringFog.decode("") + state);

        try {
            if (state.equals(NPStringFog.decode(""))) {
                webView.onPause();
            } else if (state.equals(NPStringFog.decode(""))) {
                webView.onResume();
            } else {
                reportError(eventName, NPStringFog.decode(""));
                return;
            }

            bridge.a(callbackId);
        } catch (Exception e) {
            reportError(eventName, NPStringFog.decode(""));
        }
    }

    @Override
    public final void a(JSONObject response, String callbackId, String eventName) {
        try {
            bridge.b(callbackId);
        } catch (Exception e) {
            Logger.i(TAG, NPStringFog.decode("") + e.getMessage());
        }
    }

    @Override
    public final WebView b() {
        return webView;
    }

    public final void reportError(String callbackId, String eventName) {
        com.ironsource.sdk.b.b bridge = this.bridge;
        if (null != bridge) {
            bridge.a(callbackId, eventName);
        }
    }

      @Override
    public final void b(
            JSONObject params, 
            String callbackId, 
            String eventName) 
            throws JSONException {
        try {
            bridge.a(params.getString(NPStringFog.decode("")), callbackId, eventName);
        } catch (Exception e) {
            Logger.i(TAG, NPStringFog.decode("") + e.getMessage());
            throw e;
        }
       
    }

    // Receives the messages posted by the ad's JavaScript and hands them to the bridge
    @JavascriptInterface
    public void handleMessageFromAd(String message) {
        com.ironsource.sdk.b.b bridge = this.bridge;
        try {
            JSONObject messageJson = new JSONObject(message);
            String methodName = messageJson.optString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(methodName) && bridge.c(methodName)) {
                if (methodName.equalsIgnoreCase(NPStringFog.decode(""))) {
                    bridge.a(bridge.a(messageJson).toString(), null, null);
                }
            } else {
                bridge.a(NPStringFog.decode(""), messageJson);
            }
        } catch (JSONException e) {
            Log.e(bridge.e, NPStringFog.decode("") + message);
            e.printStackTrace();
        }
    }
}
