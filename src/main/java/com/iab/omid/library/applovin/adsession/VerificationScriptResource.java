/*
 * Wraps an internal verification resource that AdSessionContext unwraps for native contexts. Two
 * factories exist: one with a vendor key and parameters, and one with only a URL.
 */
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.jungroup.adsession.InternalVerificationScriptResource;
import com.iab.omid.library.jungroup.d.Preconditions;

import java.net.URL;

import obfuse.NPStringFog;

/**
 * A verification script that the session loads
 */
public final class VerificationScriptResource {

    public final InternalVerificationScriptResource internalResource;

    public VerificationScriptResource(InternalVerificationScriptResource resource) {
        this.internalResource = resource;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL resourceUrl, String verificationParameters) {
        // The vendor key and the parameters must both be non-empty, while the URL only has to be
        // non-null.
        Preconditions.checkNotEmpty(vendorKey, NPStringFog.decode(""));
        Preconditions.checkNotNull(resourceUrl, NPStringFog.decode(""));
        Preconditions.checkNotEmpty(verificationParameters, NPStringFog.decode(""));
        return new VerificationScriptResource(new InternalVerificationScriptResource(vendorKey, resourceUrl, verificationParameters));
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
        Preconditions.checkNotNull(resourceUrl, NPStringFog.decode(""));
        // Without parameters, both the vendor key and the parameters are null; only the URL is
        // carried.
        return new VerificationScriptResource(new InternalVerificationScriptResource(null, resourceUrl, null));
    }
}
