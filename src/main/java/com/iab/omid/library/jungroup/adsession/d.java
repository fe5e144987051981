package com.iab.omid.library.jungroup.adsession;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The context of an ad session: partner, the ad's web view or the OM script with the
 * verification scripts, content URL and custom reference data
 */
public final class d {

    public final j a;
    public final WebView b;
    public final String c;
    public final Map<String, k> d = new HashMap<>();
    public final String e;
    public final String f;
    public final e g;

    public d(j partner, WebView webView, String omidJsScript, List<k> verificationScriptResources,
             String contentUrl, String customReferenceData, e adSessionContextType) {
        this.a = partner;
        this.b = webView;
        this.c = omidJsScript;
        if (verificationScriptResources != null) {
            for (k resource : verificationScriptResources) {
                d.put(UUID.randomUUID().toString(), resource);
            }
        }
        this.e = contentUrl;
        this.f = customReferenceData;
        this.g = adSessionContextType;
    }

    public e a() {
        return g;
    }

    public Map<String, k> b() {
        return d;
    }

    public String c() {
        return c;
    }

    public WebView d() {
        return b;
    }
}
