/*
 * Pairs each public impression type with the internal constant the configuration factory receives.
 */
package com.iab.omid.library.applovin.adsession;

/**
 * When the impression counts
 */
public enum ImpressionType {
    /**
     * The order differs from the internal one; each mapping is fixed in the constructor.
     */
    DEFINED_BY_JAVASCRIPT(com.iab.omid.library.jungroup.adsession.InternalImpressionType.c),
    LOADED(com.iab.omid.library.jungroup.adsession.InternalImpressionType.b),
    BEGIN_TO_RENDER(com.iab.omid.library.jungroup.adsession.InternalImpressionType.d);

    public final com.iab.omid.library.jungroup.adsession.InternalImpressionType internalValue;

    ImpressionType(com.iab.omid.library.jungroup.adsession.InternalImpressionType value) {
        this.internalValue = value;
    }
}
