package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.jungroup.adsession.j;

/**
 * The integration partner
 */
public final class Partner {

    public final j a;

    public Partner(j partner) {
        this.a = partner;
    }

    public static Partner createPartner(String name, String version) {
        return new Partner(new j(name, version));
    }
}
