package com.ironsource.mediationsdk.adunit.d;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.model.NetworkSettings;

/**
 * What a network instance is made with: a, the ad unit type; b, the ad unit id; c, its place in
 * the waterfall; d, its load timeout (ms); e, the auction that named it; f, the user segment; g,
 * the session depth when it was made; h, its network settings; i, how often it may show in a
 * session (-1: no limit).
 */
public final class SmashData {
    public final IronSource.AD_UNIT a;
    public final String b;
    public final int c;
    public final long d;
    public final String e;
    public final IronSourceSegment f;
    public final int g;
    public final NetworkSettings h;
    public final int i;

    public SmashData(IronSource.AD_UNIT a, String b, int c, long d, String e, IronSourceSegment f, int g,
               NetworkSettings h, int i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
