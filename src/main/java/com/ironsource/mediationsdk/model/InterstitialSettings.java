/*
 * Immutable holder of the interstitial ad unit's settings, with its auction and reload behavior
 * nested in an AuctionSettings. Every value, including the instance count and the timeout, is
 * stored exactly as given, without range checks.
 */
package com.ironsource.mediationsdk.model;

/**
 * The interstitial ad unit's settings: its auction settings; whether a ready ad needs the
 * network; how many instances of the waterfall load at most; an instance's load timeout (ms).
 */
public final class InterstitialSettings {
    public final AuctionSettings auctionSettings;
    public final boolean requiresNetwork;
    public final int maxInstancesToLoad;
    public final long loadTimeoutMillis;

    public InterstitialSettings(AuctionSettings auctionSettings, boolean requiresNetwork, int maxInstancesToLoad,
                                long loadTimeoutMillis) {
        this.auctionSettings = auctionSettings;
        this.requiresNetwork = requiresNetwork;
        this.maxInstancesToLoad = maxInstancesToLoad;
        this.loadTimeoutMillis = loadTimeoutMillis;
    }
}
