package com.iab.omid.library.jungroup.adsession;

import android.view.View;

import obfuse.NPStringFog;

/**
 * Tracks the state of the ad session and sends events to JS
 */
public abstract class b {

    /**
     * Creates a new ad session, OMID has to be initialized first
     *
     * @return the new ad session
     */
    public static b a(c adSessionContext, d publisherInfo) {
        if (!com.iab.omid.library.jungroup.a_2.a.a) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

            return new l(adSessionContext, publisherInfo);

    }

    /**
     * Start ad session
     */
    public abstract void a();

    /**
     * Add view For friendly obstruction
     */
    public abstract void a(View view,
                           g friendlyObstructionPurpose,
                           String reason);

}
