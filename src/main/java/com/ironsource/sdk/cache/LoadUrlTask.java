/*
 * Replaces the controller's web view with a fresh one and loads ad content into it. Any existing
 * view is logged, detached from its parent and destroyed first. The new view gets the controller
 * as its JavaScript interface, an error client wired to a ControllerErrorListener and the shared
 * settings, and is then handed to the bridge. After loadUrl, the event named by eventName is
 * dispatched with the controller's ad id. Any exception is instead reported under this task's adId
 * and logged.
 */
package com.ironsource.sdk.cache;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.ironsource.sdk.a.AnalyticsEvents;
import com.ironsource.sdk.utils.Logger;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class LoadUrlTask implements Runnable {
    private JSONObject params;
    private String adId;
    private String eventName;
    private WebViewController controller;

    public LoadUrlTask(WebViewController controller, String adId, JSONObject params, String eventName) {
        this.controller = controller;
        this.adId = adId;
        this.params = params;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        // The same key tags both the teardown event and the failure event, and the failure event
        // carries the exception message as its value.
        String eventKey = NPStringFog.decode("");
        if (controller.webView != null) {
            com.ironsource.sdk.a.Analytics.logEvent(AnalyticsEvents.n,
                    new com.ironsource.sdk.a.AnalyticsEventData().put(eventKey, NPStringFog.decode("")).data);
            ViewGroup parent = (ViewGroup) controller.webView.getParent();
            if (parent != null) {
                parent.removeView(controller.webView);
            }
            controller.webView.destroy();
        }

        try {
            Logger.i(WebViewController.TAG, NPStringFog.decode(""));
            controller.webView = new WebView(controller.activity);
            controller.webView.addJavascriptInterface(controller, NPStringFog.decode(""));
            controller.webView.setWebViewClient(new com.ironsource.sdk.bridge.WebViewErrorClient(new ControllerErrorListener(controller, adId)));
            com.ironsource.sdk.utils.WebViewSettings.apply(controller.webView);
            // The bridge must point at the new view, or it would keep referring to the destroyed
            // one.
            controller.bridge.webView = controller.webView;

            // A URL with this prefix is rebuilt on top of the controller's base URL
            String contentUrl = params.getString(NPStringFog.decode(""));
            if (contentUrl.startsWith(NPStringFog.decode(""))) {
                String separator = NPStringFog.decode("");
                // The first part drops everything up to and including the first separator. The
                // rebuilt URL then keeps the rest from the next separator on, so the segment
                // between the first two separators becomes baseUrl. With only one separator,
                // indexOf gives -1 and substring(-1) throws into the catch.
                String path = contentUrl.substring(contentUrl.indexOf(separator) + 1);
                contentUrl = NPStringFog.decode("") + controller.baseUrl + path.substring(path.indexOf(separator));
            }

            controller.webView.loadUrl(contentUrl);

            JSONObject response = new JSONObject();
            // This uses the controller's adId, while the error path uses the adId this task was
            // built with.
            response.put(NPStringFog.decode(""), controller.adId);
            controller.bridge.dispatchEvent(eventName, response);
        } catch (Exception e) {
            controller.reportError(adId, e.getMessage());
            com.ironsource.sdk.a.Analytics.logEvent(AnalyticsEvents.n,
                    new com.ironsource.sdk.a.AnalyticsEventData().put(eventKey, e.getMessage()).data);
        }
    }
}
