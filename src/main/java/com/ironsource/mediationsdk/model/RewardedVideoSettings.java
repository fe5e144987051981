package com.ironsource.mediationsdk.model;

/**
 * The rewarded ad unit's settings: l, its auction settings; c, whether a ready ad needs the
 * network; e, how many instances of the waterfall load at most; j, an instance's load timeout
 * (ms); i, how often one instance may show in a session (-1: no limit).
 */
public final class RewardedVideoSettings {
    public final AuctionSettings l;
    public final boolean c;
    public final int e;
    public final long j;
    public final int i;

    public RewardedVideoSettings(AuctionSettings l, boolean c, int e, long j, int i) {
        this.l = l;
        this.c = c;
        this.e = e;
        this.j = j;
        this.i = i;
    }
}
