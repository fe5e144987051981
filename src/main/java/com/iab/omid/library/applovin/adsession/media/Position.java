/*
 * Only a standalone position is defined; its internal constant goes into VastProperties.
 */
package com.iab.omid.library.applovin.adsession.media;

/**
 * Position of the media in the content
 */
public enum Position {
    STANDALONE(com.iab.omid.library.jungroup.adsession.media.InternalPosition.c);

    public final com.iab.omid.library.jungroup.adsession.media.InternalPosition internalValue;

    Position(com.iab.omid.library.jungroup.adsession.media.InternalPosition value) {
        this.internalValue = value;
    }
}
