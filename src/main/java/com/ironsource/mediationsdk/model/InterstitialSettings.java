package com.ironsource.mediationsdk.model;

/**
 * The interstitial ad unit's settings: i, its auction settings; c, whether a ready ad needs the
 * network; e, how many instances of the waterfall load at most; f, an instance's load timeout (ms).
 */
public final class InterstitialSettings {
    public final AuctionSettings i;
    public final boolean c;
    public final int e;
    public final long f;

    public InterstitialSettings(AuctionSettings i, boolean c, int e, long f) {
        this.i = i;
        this.c = c;
        this.e = e;
        this.f = f;
    }
}
