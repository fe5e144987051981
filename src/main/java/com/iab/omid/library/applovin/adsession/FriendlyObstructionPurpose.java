package com.iab.omid.library.applovin.adsession;

/**
 * Why a view over the ad is friendly
 */
public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS(com.iab.omid.library.jungroup.adsession.g.a),
    CLOSE_AD(com.iab.omid.library.jungroup.adsession.g.b),
    OTHER(com.iab.omid.library.jungroup.adsession.g.d);

    public final com.iab.omid.library.jungroup.adsession.g a;

    FriendlyObstructionPurpose(com.iab.omid.library.jungroup.adsession.g value) {
        this.a = value;
    }
}
