/*
 * Base type for ad sessions, with a factory that refuses to build one before activation and
 * otherwise returns an InternalAdSession.
 */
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
    public static AbstractAdSession createAdSession(InternalAdSessionConfiguration configuration, InternalAdSessionContext context) {
        // Without a prior InternalOmid.activate the flag is false, and creation throws before any
        // session is built or registered.
        if (!com.iab.omid.library.jungroup.InternalOmid.activationState.activated) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

            return new InternalAdSession(configuration, context);

    }

    /**
     * Start ad session
     */
    public abstract void start();

    /**
     * Add view For friendly obstruction
     */
    public abstract void addFriendlyObstruction(View view,
                           InternalFriendlyObstructionPurpose friendlyObstructionPurpose,
                           String reason);

}
