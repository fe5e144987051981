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
public final class InternalAdSessionContext {

    public final InternalPartner a;
    public final WebView b;
    public final String c;
    public final Map<String, InternalVerificationScriptResource> d = new HashMap<>();
    public final String e;
    public final String f;
    public final AdSessionContextType g;

    public InternalAdSessionContext(InternalPartner partner, WebView webView, String omidJsScript, List<InternalVerificationScriptResource> verificationScriptResources,
             String contentUrl, String customReferenceData, AdSessionContextType adSessionContextType) {
        this.a = partner;
        this.b = webView;
        this.c = omidJsScript;
        if (verificationScriptResources != null) {
            for (InternalVerificationScriptResource resource : verificationScriptResources) {
                d.put(UUID.randomUUID().toString(), resource);
            }
        }
        this.e = contentUrl;
        this.f = customReferenceData;
        this.g = adSessionContextType;
    }

    public AdSessionContextType a() {
        return g;
    }

    public Map<String, InternalVerificationScriptResource> b() {
        return d;
    }

    public String c() {
        return c;
    }

    public WebView d() {
        return b;
    }
}
