/*
 * Immutable holder of the rewarded ad unit's settings: the same fields as InterstitialSettings
 * plus a per-instance show limit. Values are stored as given, without checks.
 */
package com.ironsource.mediationsdk.model;

/**
 * The rewarded ad unit's settings: its auction settings; whether a ready ad needs the network;
 * how many instances of the waterfall load at most; an instance's load timeout (ms); how often
 * one instance may show in a session (-1: no limit).
 */
public final class RewardedVideoSettings {
    public final AuctionSettings auctionSettings;
    public final boolean requiresNetwork;
    public final int maxInstancesToLoad;
    public final long loadTimeoutMillis;
    /**
     * Uses the same convention as SmashData.maxShowsPerSession, where -1 means no limit; this
     * class only stores the value.
     */
    public final int maxShowsPerInstance;

    public RewardedVideoSettings(AuctionSettings auctionSettings, boolean requiresNetwork, int maxInstancesToLoad,
                                 long loadTimeoutMillis, int maxShowsPerInstance) {
        this.auctionSettings = auctionSettings;
        this.requiresNetwork = requiresNetwork;
        this.maxInstancesToLoad = maxInstancesToLoad;
        this.loadTimeoutMillis = loadTimeoutMillis;
        this.maxShowsPerInstance = maxShowsPerInstance;
    }
}
