/*
 * Maps each public creative type to a fixed internal constant. The constructor stores the pairing,
 * so reordering the public constants keeps each mapping.
 */
package com.iab.omid.library.applovin.adsession;

/**
 * Creative type of an ad session
 */
public enum CreativeType {
    /**
     * The internal constants are paired by name, not by position; this first one maps to c.
     */
    DEFINED_BY_JAVASCRIPT(com.iab.omid.library.jungroup.adsession.InternalCreativeType.c),
    HTML_DISPLAY(com.iab.omid.library.jungroup.adsession.InternalCreativeType.a),
    NATIVE_DISPLAY(com.iab.omid.library.jungroup.adsession.InternalCreativeType.b),
    VIDEO(com.iab.omid.library.jungroup.adsession.InternalCreativeType.d);

    public final com.iab.omid.library.jungroup.adsession.InternalCreativeType internalValue;

    CreativeType(com.iab.omid.library.jungroup.adsession.InternalCreativeType value) {
        this.internalValue = value;
    }
}
