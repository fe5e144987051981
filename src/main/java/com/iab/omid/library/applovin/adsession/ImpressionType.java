package com.iab.omid.library.applovin.adsession;

/**
 * When the impression counts
 */
public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT(com.iab.omid.library.jungroup.adsession.h.c),
    LOADED(com.iab.omid.library.jungroup.adsession.h.b),
    BEGIN_TO_RENDER(com.iab.omid.library.jungroup.adsession.h.d);

    public final com.iab.omid.library.jungroup.adsession.h a;

    ImpressionType(com.iab.omid.library.jungroup.adsession.h value) {
        this.a = value;
    }
}
