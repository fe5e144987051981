package com.iab.omid.library.applovin.adsession;

import android.webkit.WebView;

import com.iab.omid.library.jungroup.adsession.InternalAdSessionContext;
import com.iab.omid.library.jungroup.adsession.AdSessionContextType;
import com.iab.omid.library.jungroup.adsession.InternalVerificationScriptResource;
import com.iab.omid.library.jungroup.d.Preconditions;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * The context of an ad session: an HTML ad's web view, or the OM script and verification scripts of a native ad
 */
public final class AdSessionContext {

    public final InternalAdSessionContext a;

    public AdSessionContext(InternalAdSessionContext context) {
        this.a = context;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        Preconditions.checkNotNull(partner, NPStringFog.decode(""));
        Preconditions.checkNotNull(webView, NPStringFog.decode(""));
        a(customReferenceData);
        return new AdSessionContext(new InternalAdSessionContext(partner.a, webView, null, null, contentUrl, customReferenceData, AdSessionContextType.c));
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> verificationScriptResources,
                                                                String contentUrl, String customReferenceData) {
        Preconditions.checkNotNull(partner, NPStringFog.decode(""));
        Preconditions.checkNotNull((Object) omidJsScriptContent, NPStringFog.decode(""));
        Preconditions.checkNotNull(verificationScriptResources, NPStringFog.decode(""));
        a(customReferenceData);
        List<InternalVerificationScriptResource> resources = new ArrayList<>();
        for (VerificationScriptResource resource : verificationScriptResources) {
            resources.add(resource.a);
        }
        return new AdSessionContext(new InternalAdSessionContext(partner.a, null, omidJsScriptContent, resources, contentUrl, customReferenceData, AdSessionContextType.d));
    }

    // the custom reference data holds at most 256 characters
    static void a(String customReferenceData) {
        if (customReferenceData != null && customReferenceData.length() > 256) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
    }
}
