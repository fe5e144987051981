/*
 * Builds the internal context for either an HTML ad, which has a web view and no script or
 * resources, or a native ad, which has OM script content and verification resources but no web
 * view. The two differ in the context type they pass. Both check their required arguments and the
 * length of the custom reference data first.
 */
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

    public final InternalAdSessionContext internalContext;

    public AdSessionContext(InternalAdSessionContext context) {
        this.internalContext = context;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        Preconditions.checkNotNull(partner, NPStringFog.decode(""));
        Preconditions.checkNotNull(webView, NPStringFog.decode(""));
        checkCustomReferenceData(customReferenceData);
        // For HTML the script content and resource list are null; contentUrl is not checked and
        // may be null.
        return new AdSessionContext(new InternalAdSessionContext(partner.internalPartner, webView, null, null, contentUrl, customReferenceData, AdSessionContextType.c));
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> verificationScriptResources,
                                                                String contentUrl, String customReferenceData) {
        Preconditions.checkNotNull(partner, NPStringFog.decode(""));
        Preconditions.checkNotNull(omidJsScriptContent, NPStringFog.decode(""));
        Preconditions.checkNotNull(verificationScriptResources, NPStringFog.decode(""));
        checkCustomReferenceData(customReferenceData);
        // Unwraps the resources in list order; duplicates are kept, and an empty list is allowed.
        List<InternalVerificationScriptResource> resources = new ArrayList<>();
        for (VerificationScriptResource resource : verificationScriptResources) {
            resources.add(resource.internalResource);
        }
        // A null element in the list fails in the loop above with a NullPointerException.
        return new AdSessionContext(new InternalAdSessionContext(partner.internalPartner, null, omidJsScriptContent, resources, contentUrl, customReferenceData, AdSessionContextType.d));
    }

    // the custom reference data holds at most 256 characters
    static void checkCustomReferenceData(String customReferenceData) {
        // Null passes. A 256-character string passes, and a 257-character one throws
        // IllegalArgumentException.
        if (customReferenceData != null && customReferenceData.length() > 256) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
    }
}
