package com.applovin.impl.sdk.stats;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.d.f;
import com.applovin.impl.sdk.d.g;
import com.applovin.impl.sdk.SdkContext;

/** Adds what caching the ads took to the SDK's stats (SdkContext.T()), which are reported with the SDK info. */
public class StatsTracker {

    public static void trackAdCached(AdData ad, SdkContext sdk) {
        sdk.T().a(f.s);
    }

    public static void trackCacheDuration(long durationMillis, AdData ad, SdkContext sdk) {
        sdk.T().b(f.t, durationMillis);
    }

    public static void trackCacheStats(CacheStats stats, AppLovinAdBase ad, SdkContext sdk) {
        g counters = sdk.T();
        synchronized (counters) {
            counters.b(f.u, counters.b(f.u) + stats.getDownloadedBytes());
            counters.b(f.v, counters.b(f.v) + stats.getCachedBytes());
            counters.b(f.w, counters.b(f.w) + stats.getSuccessCount());
            counters.b(f.x, counters.b(f.x) + stats.getFailureCount());
            if (stats.isAborted()) counters.a(f.y);
        }
    }
}
