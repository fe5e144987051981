package com.iab.omid.library.jungroup.publisher;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.jungroup.adsession.InternalVerificationScriptResource;
import com.iab.omid.library.jungroup.adsession.InternalAdSession;
import com.iab.omid.library.jungroup.b.ContextHolder;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class NativeAdSessionStatePublisher extends AdSessionStatePublisher {
    public final String omidJsScript;
    public final Map<String, InternalVerificationScriptResource> verificationScriptResources;

    public WebView webView;
    public Long setUpTime = null;

    public NativeAdSessionStatePublisher(Map<String, InternalVerificationScriptResource> connectedWebViews, String url) {
        this.verificationScriptResources = connectedWebViews;
        this.omidJsScript = url;
    }

    @Override
    public void setUpWebView() {

        webView = new WebView(ContextHolder.instance.context);
        webView.getSettings().setJavaScriptEnabled(true);

        webViewReference = new com.iab.omid.library.jungroup.e.WebViewReference(webView);

        WebView webView = this.webView;
        String url = this.omidJsScript;
        String prefix = NPStringFog.decode("");
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(prefix + url);
        }

        for (String key : verificationScriptResources.keySet()) {
            String url2 = verificationScriptResources.get(key).resourceUrl.toExternalForm();
            WebView webView2 = this.webView;

            if (url2 != null && !TextUtils.isEmpty(key)) {
                String url22 = (NPStringFog.decode("")).replace("", url2).replace(NPStringFog.decode(""), key);
                if (webView2 != null && !TextUtils.isEmpty(url22)) {
                    webView2.loadUrl(prefix + url22);
                }
            }
        }
        setUpTime = System.nanoTime();
    }

    @Override
    public void releaseWebView() {
        webViewReference.clear();

        long minimumDelay = 4000L;

        long duration = (setUpTime == null) ? minimumDelay :
                TimeUnit.MILLISECONDS.convert(System.nanoTime() - setUpTime, TimeUnit.NANOSECONDS);

        long algo = minimumDelay - duration;
        long delay = Math.max(algo, 2000L);

        // The web view is destroyed later, at least 2 seconds from now
        new Handler().postDelayed(new Runnable() {

            public final WebView _webView = webViewOf(NativeAdSessionStatePublisher.this);

            @Override
            public void run() {
                _webView.destroy();
            }
        }, delay);
        webView = null;
    }


    /**
     * Puts each entry of the configuration's map into a JSON object and passes it on
     *
     * @param context - {@link InternalAdSession}
     * @param configuration - {@link com.iab.omid.library.jungroup.adsession.InternalAdSessionContext}
     */
    @Override
    public void startSession(InternalAdSession context, com.iab.omid.library.jungroup.adsession.InternalAdSessionContext configuration) {

        JSONObject slots = new JSONObject();
        final Map<String, InternalVerificationScriptResource> viewTypes = Collections.unmodifiableMap(configuration.verificationScriptResources);
        for (String slotKey: viewTypes.keySet()) {
            InternalVerificationScriptResource viewType = viewTypes.get(slotKey);
            com.iab.omid.library.jungroup.d.JsonUtils.putValue(slots, slotKey, viewType);
        }

        startSession(context, configuration, slots);
    }

    public static WebView webViewOf(NativeAdSessionStatePublisher publisher) {
        return publisher.webView;
    }
}
