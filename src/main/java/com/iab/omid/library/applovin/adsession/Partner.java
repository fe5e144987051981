/*
 * Wraps an internal partner made from a name and version, which the context factories then unwrap.
 */
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.jungroup.adsession.InternalPartner;

/**
 * The integration partner
 */
public final class Partner {

    public final InternalPartner internalPartner;

    public Partner(InternalPartner partner) {
        this.internalPartner = partner;
    }

    public static Partner createPartner(String name, String version) {
        // No checks are done here; null or empty values go straight to the internal constructor.
        return new Partner(new InternalPartner(name, version));
    }
}
