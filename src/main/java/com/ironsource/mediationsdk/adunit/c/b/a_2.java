package com.ironsource.mediationsdk.adunit.c.b;

/**
 * When an ad unit loads by itself: a, the mode; b, the reload interval after a show (ms); c, the
 * wait before loading again after a failure (ms).
 */
public final class a_2 {
    /** a: only when the app asks; c: after the ad closes; d: while the ad shows. */
    public enum a_3 {
        a,
        c,
        d
    }

    public final a_3 a;
    public final long b;
    public final long c;

    public a_2(a_3 a, long b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** Whether the ad unit loads by itself and tells the app when an ad is available. */
    public final boolean b() {
        return a != a_3.a;
    }
}
