package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.jungroup.adsession.c;

/**
 * The configuration of an ad session
 */
public final class AdSessionConfiguration {

    public final c a;

    public AdSessionConfiguration(c configuration) {
        this.a = configuration;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
                                                                      Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        return new AdSessionConfiguration(c.a(creativeType.a, impressionType.a, impressionOwner.a, mediaEventsOwner.a, isolateVerificationScripts));
    }
}
