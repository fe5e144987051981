package com.applovin.impl.sdk.d;

/** The counters that the stats (d.g) keep. */
public enum f {
    a, b, c, d, h, p, q, r
}
