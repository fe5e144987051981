package com.iab.omid.library.jungroup.adsession;

import android.view.View;

import obfuse.NPStringFog;

/**
 * Tracks the state of the ad session and sends events to JS
 */
public abstract class AbstractAdSession {

    /**
     * Creates a new ad session, OMID has to be initialized first
     *
     * @return the new ad session
     */
    public static AbstractAdSession a(InternalAdSessionConfiguration adSessionContext, InternalAdSessionContext publisherInfo) {
        if (!com.iab.omid.library.jungroup.InternalOmid.a.a) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

            return new InternalAdSession(adSessionContext, publisherInfo);

    }

    /**
     * Start ad session
     */
    public abstract void a();

    /**
     * Add view For friendly obstruction
     */
    public abstract void a(View view,
                           InternalFriendlyObstructionPurpose friendlyObstructionPurpose,
                           String reason);

}
