package com.ironsource.mediationsdk.model;

/**
 * An ad unit's auction and reload settings: a, whether an auction picks the waterfall; l, the
 * reload interval after a show (ms); k, the wait before loading again after a failure (ms); o,
 * whether the next ad loads while one shows.
 */
public final class AuctionSettings {
    public final boolean a;
    public final long l;
    public final long k;
    public final boolean o;

    public AuctionSettings(boolean a, long l, long k, boolean o) {
        this.a = a;
        this.l = l;
        this.k = k;
        this.o = o;
    }
}
