package com.iab.omid.library.applovin.adsession;

/**
 * Who sends the impression or media events
 */
public enum Owner {
    NATIVE(com.iab.omid.library.jungroup.adsession.i.c),
    JAVASCRIPT(com.iab.omid.library.jungroup.adsession.i.d),
    NONE(com.iab.omid.library.jungroup.adsession.i.e);

    public final com.iab.omid.library.jungroup.adsession.i a;

    Owner(com.iab.omid.library.jungroup.adsession.i value) {
        this.a = value;
    }
}
