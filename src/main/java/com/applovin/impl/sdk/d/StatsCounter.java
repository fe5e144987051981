/*
 * Lists the keys under which SdkStats stores its counters, one per constant.
 */
package com.applovin.impl.sdk.d;

/**
 * The counters that the SdkStats keep; s to y: ads cached, the last cache duration (ms), bytes
 * downloaded, bytes reused, resources cached, resources failed, cachings aborted.
 */
public enum StatsCounter {
    a, b, c, d, h, p, q, r, s, t, u, v, w, x, y
}
