/*
 * Pairs each public obstruction purpose with an internal constant that is passed on to
 * addFriendlyObstruction.
 */
package com.iab.omid.library.applovin.adsession;

/**
 * Why a view over the ad is friendly
 */
public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS(com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose.a),
    CLOSE_AD(com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose.b),
    /**
     * OTHER maps to d, so the internal constant c is never reached from this enum.
     */
    OTHER(com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose.d);

    public final com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose internalValue;

    FriendlyObstructionPurpose(com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose value) {
        this.internalValue = value;
    }
}
