/*
 * Immutable holder of one ad unit's auction and reload settings. The constructor stores the values
 * as given with no range checks, so a negative interval or delay passes through unchanged.
 */
package com.ironsource.mediationsdk.model;

/**
 * An ad unit's auction and reload settings: whether an auction picks the waterfall; the reload
 * interval after a show (ms); the wait before loading again after a failure (ms); whether the
 * next ad loads while one shows.
 */
public final class AuctionSettings {
    public final boolean auctionEnabled;
    public final long reloadIntervalMillis;
    public final long retryDelayMillis;
    public final boolean loadWhileShowing;

    public AuctionSettings(boolean auctionEnabled, long reloadIntervalMillis, long retryDelayMillis, boolean loadWhileShowing) {
        this.auctionEnabled = auctionEnabled;
        this.reloadIntervalMillis = reloadIntervalMillis;
        this.retryDelayMillis = retryDelayMillis;
        this.loadWhileShowing = loadWhileShowing;
    }
}
