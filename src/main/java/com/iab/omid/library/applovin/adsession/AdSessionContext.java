package com.iab.omid.library.applovin.adsession;

import android.webkit.WebView;

import com.iab.omid.library.jungroup.adsession.d;
import com.iab.omid.library.jungroup.adsession.e;
import com.iab.omid.library.jungroup.adsession.k;
import com.iab.omid.library.jungroup.d.c;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * The context of an ad session: an HTML ad's web view, or the OM script and verification scripts of a native ad
 */
public final class AdSessionContext {

    public final d a;

    public AdSessionContext(d context) {
        this.a = context;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        c.a(partner, NPStringFog.decode(""));
        c.a(webView, NPStringFog.decode(""));
        a(customReferenceData);
        return new AdSessionContext(new d(partner.a, webView, null, null, contentUrl, customReferenceData, e.c));
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> verificationScriptResources,
                                                                String contentUrl, String customReferenceData) {
        c.a(partner, NPStringFog.decode(""));
        c.a((Object) omidJsScriptContent, NPStringFog.decode(""));
        c.a(verificationScriptResources, NPStringFog.decode(""));
        a(customReferenceData);
        List<k> resources = new ArrayList<>();
        for (VerificationScriptResource resource : verificationScriptResources) {
            resources.add(resource.a);
        }
        return new AdSessionContext(new d(partner.a, null, omidJsScriptContent, resources, contentUrl, customReferenceData, e.d));
    }

    // the custom reference data holds at most 256 characters
    static void a(String customReferenceData) {
        if (customReferenceData != null && customReferenceData.length() > 256) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
    }
}
