package com.ironsource.mediationsdk.model;

/**
 * An ad unit's auction and reload settings: a, whether an auction picks the waterfall; l, the
 * reload interval after a show (ms); k, the wait before loading again after a failure (ms); o,
 * whether the next ad loads while one shows.
 */
public final class AuctionSettings {
    public final boolean auctionEnabled;
    public final long reloadIntervalMillis;
    public final long retryDelayMillis;
    public final boolean loadWhileShowing;

    public AuctionSettings(boolean a, long l, long k, boolean o) {
        this.auctionEnabled = a;
        this.reloadIntervalMillis = l;
        this.retryDelayMillis = k;
        this.loadWhileShowing = o;
    }
}
