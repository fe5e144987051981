/*
 * A JavaScript-enabled WebView used in two ways. For a rendered ad it is the surface, and
 * runScript() evaluates code in it on the UI thread. For postbacks it is a throwaway browser:
 * firePostback() builds a fresh view on the UI thread and holds it in a static set while it loads.
 * The first finish or main-frame error removes the view, destroys it and tells the listener
 * exactly once.
 */
package com.applovin.impl.adview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.network.PostbackRequest;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The WebView that shows an ad's HTML; it also fires postbacks that must run in a browser. */
public class AdWebView extends WebView {
    /** The postback WebViews still loading (held until their page finishes or fails). */
    static final Set<AdWebView> POSTBACK_WEB_VIEWS = new CopyOnWriteArraySet<>();

    /**
     * The sdk argument is not stored; the client passed in decides how navigations are handled.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(BaseAdWebViewClient client, SdkContext sdk, Context context) {
        super(context);
        setWebViewClient(client);
        getSettings().setJavaScriptEnabled(true);
    }

    /** Loads the postback's URL in a new WebView on the UI thread and tells the listener once how it went. */
    public static void firePostback(final PostbackRequest request, final SdkContext sdk, final AppLovinPostbackListener listener) {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String url = request.getUrl();
                try {
                    // A one-element array lets the anonymous client refer to the view it is being
                    // passed to, before that view exists.
                    final AdWebView[] webView = new AdWebView[1];
                    webView[0] = new AdWebView(new BaseAdWebViewClient(null, sdk) {
                        @Override
                        public void onPageFinished(WebView view, String finishedUrl) {
                            // remove() returns true only for the first callback. A page that
                            // finishes after an error, or finishes twice, therefore never reaches
                            // the listener again.
                            if (POSTBACK_WEB_VIEWS.remove(webView[0])) {
                                webView[0].destroy();
                                listener.onPostbackSuccess(url);
                            }
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest failed, WebResourceError error) {
                            // Errors for subresources are ignored; only a failed main page ends
                            // the postback.
                            if (failed.isForMainFrame() && POSTBACK_WEB_VIEWS.remove(webView[0])) {
                                webView[0].destroy();
                                listener.onPostbackFailure(url, error.getErrorCode());
                            }
                        }
                    }, sdk, sdk.getApplicationContext());
                    POSTBACK_WEB_VIEWS.add(webView[0]);
                    webView[0].loadUrl(url);
                } catch (Throwable failure) {
                    sdk.getLogger().error("AdWebView", "Failed to fire postback " + url, failure);
                    listener.onPostbackFailure(url, -1);
                }
            }
        });
    }

    // ---- fullscreen ads ----
    /** Runs the script in the ad's page; an empty one is skipped. */
    public void runScript(final String script) {
        if (script == null || script.isEmpty()) return;
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
