/*
 * Owns one ad's web view and the bridge that carries messages between the page script and a
 * listener. Messages from the page arrive through handleMessageFromAd, and host commands arrive
 * through the forward methods. Failures go back through reportError to the bridge. Teardown posts
 * a task that destroys the view, sends a final event with the ad id and then clears bridge and
 * activity. After that, reportError and handleMessageFromAd do nothing, while methods that use
 * bridge directly throw or fall into their catch.
 */
package com.ironsource.sdk.cache;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ironsource.sdk.a.AnalyticsEvents;
import com.ironsource.sdk.bridge.WebViewBridge;
import com.ironsource.sdk.utils.Logger;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewController implements WebViewHost {

    /**
     * Shared with the task and listener classes in this package, so their logs carry the same tag.
     */
    final static String TAG = WebViewController.class.getSimpleName();

    /**
     * Given to the bridge as its session id and included in the final teardown event.
     */
    final String adId;

    /**
     * LoadUrlTask splices this into content URLs that carry its prefix.
     */
    public String baseUrl;

    /**
     * Package-private so LoadUrlTask can swap it and ControllerErrorListener can detach it.
     * Teardown destroys the view but leaves this reference set.
     */
    WebView webView;
    public WebViewBridge bridge;
    /**
     * A null here marks the controller as already torn down, and dispatchResponse then returns at
     * once.
     */
    Activity activity;
    public com.ironsource.sdk.AdSize adSize;


    public WebViewController(
            com.ironsource.sdk.bridge.BridgeListener listener,
            Activity activity,
            String adId,
            com.ironsource.sdk.AdSize adSize) {
        this.activity = activity;
        this.bridge = new WebViewBridge();
        this.bridge.sessionId = adId;
        this.adId = adId;
        this.bridge.listener = listener;
        this.adSize = adSize;
    }

    /**
     * Passes an empty callback id, so a teardown failure is reported to the bridge under an empty
     * id.
     */
    synchronized final void destroy() {
        dispatchResponse(NPStringFog.decode(""), "");
    }

    /**
     * The lock covers only the activity check and the post. The activity is cleared later inside
     * the posted task, so two calls made before it runs both queue a teardown.
     */
    @Override
    public final synchronized void dispatchResponse(final String eventName, final String callbackId) {
        if (activity == null) {
            return;
        }
        Logger.i(TAG, NPStringFog.decode(""));
        com.ironsource.environment.threading.ThreadManager.INSTANCE.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (webView != null) {
                        webView.destroy();
                    }

                    JSONObject data = new JSONObject();
                    data.put(NPStringFog.decode(""), adId);
                    if (bridge != null) {
                        bridge.dispatchEvent(eventName, data);
                        // The listener is cleared only after the final event has been dispatched.
                        bridge.listener = null;
                        bridge.state = null;
                    }
                    bridge = null;
                    activity = null;
                } catch (Exception e) {
                    Log.e(TAG, NPStringFog.decode("") + adId);
                    com.ironsource.sdk.a.Analytics
                            .logEvent(AnalyticsEvents.destroyAdViewFailed,
                                    new com.ironsource.sdk.a.AnalyticsEventData().put(NPStringFog.decode(""), e.getMessage()).data);
                    // This reaches the bridge only if the bridge has not been cleared yet.
                    reportError(callbackId, e.getMessage());
                }
            }
        });
    }

    @Override
    public final void forwardMessage(String state, String callbackId, String eventName) {
        // Failures are reported under eventName, while success notifies callbackId.
        if (TextUtils.isEmpty(state)) {
            reportError(eventName, NPStringFog.decode(""));
            return;
        }

        Logger.i(TAG, NPStringFog.decode("") + state);

        try {
            // Only two states are accepted, one pausing the view and one resuming it. Anything
            // else is reported, and no session event is sent.
            if (state.equals(NPStringFog.decode(""))) {
                webView.onPause();
            } else if (state.equals(NPStringFog.decode(""))) {
                webView.onResume();
            } else {
                reportError(eventName, NPStringFog.decode(""));
                return;
            }

            bridge.sendSessionEvent(callbackId);
        } catch (Exception e) {
            reportError(eventName, NPStringFog.decode(""));
        }
    }

    /**
     * Sends a state event for callbackId without reading response. Failures are only logged, not
     * reported.
     */
    @Override
    public final void forwardJson(JSONObject response, String callbackId, String eventName) {
        try {
            bridge.sendStateEvent(callbackId);
        } catch (Exception e) {
            Logger.i(TAG, NPStringFog.decode("") + e.getMessage());
        }
    }

    @Override
    public final WebView getWebView() {
        return webView;
    }

    /**
     * The field is read once into a local, so a teardown that nulls it cannot strike between the
     * check and the call. The second argument carries the error text.
     */
    public final void reportError(String callbackId, String eventName) {
        WebViewBridge bridge = this.bridge;
        if (null != bridge) {
            bridge.sendResponse(callbackId, eventName);
        }
    }

      @Override
    public final void forwardJsonStrict(
            JSONObject params, 
            String callbackId, 
            String eventName) 
            throws JSONException {
        // Unlike forwardJson, a failure is logged and then rethrown to the caller, including a
        // missing key from getString.
        try {
            bridge.sendMessage(params.getString(NPStringFog.decode("")), callbackId, eventName);
        } catch (Exception e) {
            Logger.i(TAG, NPStringFog.decode("") + e.getMessage());
            throw e;
        }
       
    }

    // Receives the messages posted by the ad's JavaScript and hands them to the bridge
    @JavascriptInterface
    public void handleMessageFromAd(String message) {
        // Page script calls this on the WebView's JavaScript bridge thread, not the UI thread,
        // which is why bridge is read once into a local.
        WebViewBridge bridge = this.bridge;
        if (bridge == null) {
            return;
        }
        try {
            JSONObject messageJson = new JSONObject(message);
            String methodName = messageJson.optString(NPStringFog.decode(""));
            // A whitelisted name gets an answer only if it matches one specific name; that answer
            // is built by buildResponse and sent back through sendMessage. Other whitelisted names
            // are ignored. Empty or non-whitelisted names are dispatched as an event carrying the
            // whole message.
            if (!TextUtils.isEmpty(methodName) && bridge.isWhitelisted(methodName)) {
                if (methodName.equalsIgnoreCase(NPStringFog.decode(""))) {
                    bridge.sendMessage(bridge.buildResponse(messageJson).toString(), null, null);
                }
            } else {
                bridge.dispatchEvent(NPStringFog.decode(""), messageJson);
            }
        } catch (JSONException e) {
            Log.e(bridge.tag, NPStringFog.decode("") + message);
            e.printStackTrace();
        }
    }
}
