package com.ironsource.mediationsdk.model;

/**
 * The rewarded ad unit's settings: l, its auction settings; c, whether a ready ad needs the
 * network; e, how many instances of the waterfall load at most; j, an instance's load timeout
 * (ms); i, how often one instance may show in a session (-1: no limit).
 */
public final class RewardedVideoSettings {
    public final AuctionSettings auctionSettings;
    public final boolean requiresNetwork;
    public final int maxInstancesToLoad;
    public final long loadTimeoutMillis;
    public final int maxShowsPerInstance;

    public RewardedVideoSettings(AuctionSettings l, boolean c, int e, long j, int i) {
        this.auctionSettings = l;
        this.requiresNetwork = c;
        this.maxInstancesToLoad = e;
        this.loadTimeoutMillis = j;
        this.maxShowsPerInstance = i;
    }
}
