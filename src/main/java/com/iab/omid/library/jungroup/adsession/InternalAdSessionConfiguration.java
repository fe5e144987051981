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
     * Creates a new ad session context
     *
     * @param creativeType           the type of creative
     * @param adSessionContextType   the type of context
     * @param impressionOwner  the owner of the impression
     */
    public static InternalAdSessionConfiguration createAdSessionConfiguration(InternalCreativeType creativeType,
                      InternalImpressionType adSessionContextType, InternalOwner impressionOwner, InternalOwner videoOwner, boolean isolated) {

        com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(impressionOwner, NPStringFog.decode(""));

        if (impressionOwner == InternalOwner.e) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        InternalCreativeType creativeTypeToCheck = InternalCreativeType.c;
        String message = NPStringFog.decode("");
        if (creativeType == creativeTypeToCheck && impressionOwner == InternalOwner.c) {
            throw new IllegalArgumentException(message);
        }

        if (adSessionContextType == InternalImpressionType.c && impressionOwner == InternalOwner.c) {
            throw new IllegalArgumentException(message);
        }

        return new InternalAdSessionConfiguration(creativeType, adSessionContextType, impressionOwner, videoOwner, isolated);
    }


    public InternalAdSessionConfiguration(InternalCreativeType creativeType, InternalImpressionType adSessionContextType, InternalOwner impressionOwner, InternalOwner videoOwner, boolean isolated) {
        this.creativeType = creativeType;
        this.impressionType = adSessionContextType;
        this.impressionOwner = impressionOwner;
        if (videoOwner == null) {
            this.mediaEventsOwner = InternalOwner.e;
        } else {
            this.mediaEventsOwner = videoOwner;
        }

        this.isolateVerificationScripts = isolated;
    }
}
