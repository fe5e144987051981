package com.iab.omid.library.applovin.adsession.media;

/**
 * A user's interaction with the ad
 */
public enum InteractionType {
    CLICK(com.iab.omid.library.jungroup.adsession.media.a_2.c);

    public final com.iab.omid.library.jungroup.adsession.media.a_2 a;

    InteractionType(com.iab.omid.library.jungroup.adsession.media.a_2 value) {
        this.a = value;
    }
}
