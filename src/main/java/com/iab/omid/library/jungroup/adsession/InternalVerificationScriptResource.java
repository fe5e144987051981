package com.iab.omid.library.jungroup.adsession;

import java.net.URL;

/**
 * A verification script: vendor, script URL and parameters
 */
public final class InternalVerificationScriptResource {

    public final String a;
    public final URL b;
    public final String c;

    public InternalVerificationScriptResource(String vendorKey, URL resourceUrl, String parameters) {
        this.a = vendorKey;
        this.b = resourceUrl;
        this.c = parameters;
    }
}
