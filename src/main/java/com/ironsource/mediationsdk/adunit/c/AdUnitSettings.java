package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.AuctionSettings;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.util.List;

/**
 * An ad unit's settings: a, its type; b, its id; c, its waterfall; d, its auction settings; e,
 * whether a ready ad needs the network; f, how many instances load at most; i, an instance's load
 * timeout (ms); g, how often one instance may show in a session (-1: no limit); h, its timer.
 */
public final class AdUnitSettings {
    public final IronSource.AD_UNIT a;
    public final String b;
    public final List<NetworkSettings> c;
    public final AuctionSettings d;
    public final boolean e;
    public final int f;
    public final long i;
    public final int g;
    public final com.ironsource.mediationsdk.adunit.c.b.ReloadSettings h;

    public AdUnitSettings(IronSource.AD_UNIT a, String b, List<NetworkSettings> c, AuctionSettings d, boolean e,
               int f, long i, int g, com.ironsource.mediationsdk.adunit.c.b.ReloadSettings h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.i = i;
        this.g = g;
        this.h = h;
    }

    /** Whether an auction picks the waterfall. */
    public final boolean a() {
        return d.auctionEnabled;
    }
}
