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
    public final String i;
    public final Map<String, InternalVerificationScriptResource> h;

    public WebView f;
    public Long g = null;

    public NativeAdSessionStatePublisher(Map<String, InternalVerificationScriptResource> connectedWebViews, String url) {
        this.h = connectedWebViews;
        this.i = url;
    }

    @Override
    public void setUpWebView() {

        f = new WebView(ContextHolder.instance.context);
        f.getSettings().setJavaScriptEnabled(true);

        webViewReference = new com.iab.omid.library.jungroup.e.WebViewReference(f);

        WebView webView = this.f;
        String url = this.i;
        String prefix = NPStringFog.decode("");
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(prefix + url);
        }

        for (String key : h.keySet()) {
            String url2 = h.get(key).resourceUrl.toExternalForm();
            WebView webView2 = this.f;

            if (url2 != null && !TextUtils.isEmpty(key)) {
                String url22 = (NPStringFog.decode("")).replace("", url2).replace(NPStringFog.decode(""), key);
                if (webView2 != null && !TextUtils.isEmpty(url22)) {
                    webView2.loadUrl(prefix + url22);
                }
            }
        }
        g = System.nanoTime();
    }

    @Override
    public void releaseWebView() {
        webViewReference.clear();

        long minimumDelay = 4000L;

        long duration = (g == null) ? minimumDelay :
                TimeUnit.MILLISECONDS.convert(System.nanoTime() - g, TimeUnit.NANOSECONDS);

        long algo = minimumDelay - duration;
        long delay = Math.max(algo, 2000L);

        // The web view is destroyed later, at least 2 seconds from now
        new Handler().postDelayed(new Runnable() {

            public final WebView _webView = a(NativeAdSessionStatePublisher.this);

            @Override
            public void run() {
                _webView.destroy();
            }
        }, delay);
        f = null;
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

    public static WebView a(NativeAdSessionStatePublisher publisher) {
        return publisher.f;
    }
}
