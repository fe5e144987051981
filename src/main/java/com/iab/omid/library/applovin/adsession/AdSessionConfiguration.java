package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.jungroup.adsession.InternalAdSessionConfiguration;

/**
 * The configuration of an ad session
 */
public final class AdSessionConfiguration {

    public final InternalAdSessionConfiguration a;

    public AdSessionConfiguration(InternalAdSessionConfiguration configuration) {
        this.a = configuration;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
                                                                      Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        return new AdSessionConfiguration(InternalAdSessionConfiguration.a(creativeType.a, impressionType.a, impressionOwner.a, mediaEventsOwner.a, isolateVerificationScripts));
    }
}
