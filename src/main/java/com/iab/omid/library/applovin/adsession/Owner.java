/*
 * Pairs each event owner with the internal constant used for both the impression owner and the
 * media events owner.
 */
package com.iab.omid.library.applovin.adsession;

/**
 * Who sends the impression or media events
 */
public enum Owner {
    NATIVE(com.iab.omid.library.jungroup.adsession.InternalOwner.c),
    JAVASCRIPT(com.iab.omid.library.jungroup.adsession.InternalOwner.d),
    NONE(com.iab.omid.library.jungroup.adsession.InternalOwner.e);

    public final com.iab.omid.library.jungroup.adsession.InternalOwner internalValue;

    Owner(com.iab.omid.library.jungroup.adsession.InternalOwner value) {
        this.internalValue = value;
    }
}
