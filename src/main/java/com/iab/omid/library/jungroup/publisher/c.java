package com.iab.omid.library.jungroup.publisher;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.jungroup.adsession.k;
import com.iab.omid.library.jungroup.adsession.l;
import com.iab.omid.library.jungroup.b.d;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class c extends a_2 {
    public final String i;
    public final Map<String, k> h;

    public WebView f;
    public Long g = null;

    public c(Map<String, k> connectedWebViews, String url) {
        this.h = connectedWebViews;
        this.i = url;
    }

    @Override
    public void a() {

        f = new WebView(d.b.a);
        f.getSettings().setJavaScriptEnabled(true);

        a = new com.iab.omid.library.jungroup.e.b(f);

        WebView webView = this.f;
        String url = this.i;
        String prefix = NPStringFog.decode("");
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(prefix + url);
        }

        for (String key : h.keySet()) {
            String url2 = h.get(key).b.toExternalForm();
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
    public void b() {
        a.clear();

        long minimumDelay = 4000L;

        long duration = (g == null) ? minimumDelay :
                TimeUnit.MILLISECONDS.convert(System.nanoTime() - g, TimeUnit.NANOSECONDS);

        long algo = minimumDelay - duration;
        long delay = Math.max(algo, 2000L);

        // The web view is destroyed later, at least 2 seconds from now
        new Handler().postDelayed(new Runnable() {

            public final WebView _webView = a(c.this);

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
     * @param context - {@link l}
     * @param configuration - {@link com.iab.omid.library.jungroup.adsession.d}
     */
    @Override
    public void a(l context, com.iab.omid.library.jungroup.adsession.d configuration) {

        JSONObject slots = new JSONObject();
        final Map<String, k> viewTypes = Collections.unmodifiableMap(configuration.d);
        for (String slotKey: viewTypes.keySet()) {
            k viewType = viewTypes.get(slotKey);
            com.iab.omid.library.jungroup.d.a_2.a(slots, slotKey, viewType);
        }

        a(context, configuration, slots);
    }

    public static WebView a(c publisher) {
        return publisher.f;
    }
}
