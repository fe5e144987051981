/*
 * Pair of the integrating partner's name and version. AdSessionStatePublisher.startSession copies
 * both into the session-start JSON.
 */
package com.iab.omid.library.jungroup.adsession;

/**
 * The integration partner: name and version
 */
public final class InternalPartner {

    public final String name;
    public final String version;

    public InternalPartner(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
