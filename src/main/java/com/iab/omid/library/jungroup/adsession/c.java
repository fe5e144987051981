package com.iab.omid.library.jungroup.adsession;

import obfuse.NPStringFog;

/**
 * Provides the configuration for OMID ad session
 */
public class c {

    public final h e;
    public final i a;
    public final i b;
    public final boolean c_3;
    public final f d;

    /**
     * Creates a new ad session context
     *
     * @param creativeType           the type of creative
     * @param adSessionContextType   the type of context
     * @param impressionOwner  the owner of the impression
     */
    public static c a(f creativeType,
                      h adSessionContextType, i impressionOwner, i videoOwner, boolean isolated) {

        com.iab.omid.library.jungroup.d.c.a(impressionOwner, NPStringFog.decode(""));

        if (impressionOwner == i.e) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        f creativeTypeToCheck = f.c;
        String message = NPStringFog.decode("");
        if (creativeType == creativeTypeToCheck && impressionOwner == i.c) {
            throw new IllegalArgumentException(message);
        }

        if (adSessionContextType == h.c && impressionOwner == i.c) {
            throw new IllegalArgumentException(message);
        }

        return new c(creativeType, adSessionContextType, impressionOwner, videoOwner, isolated);
    }


    public c(f creativeType, h adSessionContextType, i impressionOwner, i videoOwner, boolean isolated) {
        this.d = creativeType;
        this.e = adSessionContextType;
        this.a = impressionOwner;
        if (videoOwner == null) {
            this.b = i.e;
        } else {
            this.b = videoOwner;
        }

        this.c_3 = isolated;
    }
}
