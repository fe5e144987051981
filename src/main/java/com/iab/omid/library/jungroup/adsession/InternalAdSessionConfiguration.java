/*
 * Immutable set of ad-session settings. The static factory validates the owners and types before
 * building one, while the public constructor stores its arguments without checks, apart from
 * defaulting the media events owner.
 */
package com.iab.omid.library.jungroup.adsession;

import obfuse.NPStringFog;

/**
 * Provides the configuration for OMID ad session
 */
public class InternalAdSessionConfiguration {

    public final InternalImpressionType impressionType;
    public final InternalOwner impressionOwner;
    public final InternalOwner mediaEventsOwner;
    public final boolean isolateVerificationScripts;
    public final InternalCreativeType creativeType;

    /**
     * Creates a new ad session configuration
     *
     * @param creativeType           the type of creative
     * @param impressionType         the type of impression
     * @param impressionOwner  the owner of the impression
     */
    public static InternalAdSessionConfiguration createAdSessionConfiguration(InternalCreativeType creativeType,
                      InternalImpressionType impressionType, InternalOwner impressionOwner, InternalOwner mediaEventsOwner, boolean isolateVerificationScripts) {

        // A null impression owner fails first, then owner e is refused outright.
        com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(impressionOwner, NPStringFog.decode(""));

        if (impressionOwner == InternalOwner.e) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        String message = NPStringFog.decode("");
        // Owner c is rejected together with creative type c or impression type c, and both cases
        // share one message.
        if (creativeType == InternalCreativeType.c && impressionOwner == InternalOwner.c) {
            throw new IllegalArgumentException(message);
        }

        if (impressionType == InternalImpressionType.c && impressionOwner == InternalOwner.c) {
            throw new IllegalArgumentException(message);
        }

        return new InternalAdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolateVerificationScripts);
    }


    public InternalAdSessionConfiguration(InternalCreativeType creativeType, InternalImpressionType impressionType, InternalOwner impressionOwner, InternalOwner mediaEventsOwner, boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        // A null media events owner is stored as InternalOwner.e, so this final field is never
        // null.
        if (mediaEventsOwner == null) {
            this.mediaEventsOwner = InternalOwner.e;
        } else {
            this.mediaEventsOwner = mediaEventsOwner;
        }

        this.isolateVerificationScripts = isolateVerificationScripts;
    }
}
