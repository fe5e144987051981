/*
 * Only a click interaction is defined; its internal constant is what adUserInteraction forwards.
 */
package com.iab.omid.library.applovin.adsession.media;

/**
 * A user's interaction with the ad
 */
public enum InteractionType {
    CLICK(com.iab.omid.library.jungroup.adsession.media.InternalInteractionType.c);

    public final com.iab.omid.library.jungroup.adsession.media.InternalInteractionType internalValue;

    InteractionType(com.iab.omid.library.jungroup.adsession.media.InternalInteractionType value) {
        this.internalValue = value;
    }
}
