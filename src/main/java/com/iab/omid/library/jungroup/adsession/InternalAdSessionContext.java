/*
 * Carries what a measurement session needs when it starts: the partner, either an ad's web view or
 * OM script text, the verification scripts, content URL, custom reference data and context type.
 * AdSessionStatePublisher.startSession copies the partner, URLs and type into its start JSON.
 * NativeAdSessionStatePublisher.startSession walks verificationScriptResources and uses its keys
 * as the JSON field names.
 */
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

    public final InternalPartner partner;
    public final WebView webView;
    public final String omidJsScript;
    public final Map<String, InternalVerificationScriptResource> verificationScriptResources = new HashMap<>();
    public final String contentUrl;
    public final String customReferenceData;
    public final AdSessionContextType adSessionContextType;

    public InternalAdSessionContext(InternalPartner partner, WebView webView, String omidJsScript, List<InternalVerificationScriptResource> verificationScriptResources,
             String contentUrl, String customReferenceData, AdSessionContextType adSessionContextType) {
        this.partner = partner;
        this.webView = webView;
        this.omidJsScript = omidJsScript;
        if (verificationScriptResources != null) {
            for (InternalVerificationScriptResource resource : verificationScriptResources) {
                // Every resource gets a new random key, so a list holding the same resource twice
                // gives two entries, and keys differ between contexts built from equal lists. A
                // null list leaves the map empty.
                this.verificationScriptResources.put(UUID.randomUUID().toString(), resource);
            }
        }
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
        this.adSessionContextType = adSessionContextType;
    }

    public AdSessionContextType getAdSessionContextType() {
        return adSessionContextType;
    }

    public Map<String, InternalVerificationScriptResource> getVerificationScriptResources() {
        // Returns the field itself, so callers see the map this context holds and can change it;
        // it is never null.
        return verificationScriptResources;
    }

    public String getOmidJsScript() {
        return omidJsScript;
    }

    public WebView getWebView() {
        return webView;
    }
}
