package com.ironsource.mediationsdk.model;

/**
 * The interstitial ad unit's settings: i, its auction settings; c, whether a ready ad needs the
 * network; e, how many instances of the waterfall load at most; f, an instance's load timeout (ms).
 */
public final class InterstitialSettings {
    public final AuctionSettings auctionSettings;
    public final boolean requiresNetwork;
    public final int maxInstancesToLoad;
    public final long loadTimeoutMillis;

    public InterstitialSettings(AuctionSettings i, boolean c, int e, long f) {
        this.auctionSettings = i;
        this.requiresNetwork = c;
        this.maxInstancesToLoad = e;
        this.loadTimeoutMillis = f;
    }
}
