package com.iab.omid.library.applovin.adsession;

/**
 * Creative type of an ad session
 */
public enum CreativeType {
    DEFINED_BY_JAVASCRIPT(com.iab.omid.library.jungroup.adsession.f.c),
    HTML_DISPLAY(com.iab.omid.library.jungroup.adsession.f.a),
    NATIVE_DISPLAY(com.iab.omid.library.jungroup.adsession.f.b),
    VIDEO(com.iab.omid.library.jungroup.adsession.f.d);

    public final com.iab.omid.library.jungroup.adsession.f a;

    CreativeType(com.iab.omid.library.jungroup.adsession.f value) {
        this.a = value;
    }
}
