/*
 * Holds one internal configuration built from the public creative, impression and owner enums plus
 * the isolation flag. AdSession.createAdSession later reads its internal field.
 */
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.jungroup.adsession.InternalAdSessionConfiguration;

/**
 * The configuration of an ad session
 */
public final class AdSessionConfiguration {

    public final InternalAdSessionConfiguration internalConfiguration;

    public AdSessionConfiguration(InternalAdSessionConfiguration configuration) {
        this.internalConfiguration = configuration;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
                                                                      Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        // Each enum is mapped through its internalValue, so a null argument fails here with a
        // NullPointerException. Any checks on the combination are left to the internal factory.
        return new AdSessionConfiguration(InternalAdSessionConfiguration.createAdSessionConfiguration(creativeType.internalValue, impressionType.internalValue, impressionOwner.internalValue, mediaEventsOwner.internalValue, isolateVerificationScripts));
    }
}
