package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.jungroup.adsession.k;
import com.iab.omid.library.jungroup.d.c;

import java.net.URL;

import obfuse.NPStringFog;

/**
 * A verification script that the session loads
 */
public final class VerificationScriptResource {

    public final k a;

    public VerificationScriptResource(k resource) {
        this.a = resource;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL resourceUrl, String verificationParameters) {
        c.a(vendorKey, NPStringFog.decode(""));
        c.a((Object) resourceUrl, NPStringFog.decode(""));
        c.a(verificationParameters, NPStringFog.decode(""));
        return new VerificationScriptResource(new k(vendorKey, resourceUrl, verificationParameters));
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
        c.a((Object) resourceUrl, NPStringFog.decode(""));
        return new VerificationScriptResource(new k(null, resourceUrl, null));
    }
}
