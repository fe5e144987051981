/*
 * Record of one verification script: its vendor key, URL and parameter string.
 * NativeAdSessionStatePublisher loads the script from resourceUrl and puts whole resources into
 * the start-session JSON.
 */
package com.iab.omid.library.jungroup.adsession;

import java.net.URL;

/**
 * A verification script: vendor, script URL and parameters
 */
public final class InternalVerificationScriptResource {

    public final String vendorKey;
    public final URL resourceUrl;
    public final String verificationParameters;

    public InternalVerificationScriptResource(String vendorKey, URL resourceUrl, String parameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = parameters;
    }
}
