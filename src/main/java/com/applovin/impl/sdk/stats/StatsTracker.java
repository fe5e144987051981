package com.applovin.impl.sdk.stats;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.d.StatsCounter;
import com.applovin.impl.sdk.d.SdkStats;
import com.applovin.impl.sdk.SdkContext;

/** Adds what caching the ads took to the SDK's stats (SdkContext.getStats()), which are reported with the SDK info. */
public class StatsTracker {

    public static void trackAdCached(AdData ad, SdkContext sdk) {
        sdk.getStats().a(StatsCounter.s);
    }

    public static void trackCacheDuration(long durationMillis, AdData ad, SdkContext sdk) {
        sdk.getStats().b(StatsCounter.t, durationMillis);
    }

    public static void trackCacheStats(CacheStats stats, AppLovinAdBase ad, SdkContext sdk) {
        SdkStats counters = sdk.getStats();
        synchronized (counters) {
            counters.b(StatsCounter.u, counters.b(StatsCounter.u) + stats.getDownloadedBytes());
            counters.b(StatsCounter.v, counters.b(StatsCounter.v) + stats.getCachedBytes());
            counters.b(StatsCounter.w, counters.b(StatsCounter.w) + stats.getSuccessCount());
            counters.b(StatsCounter.x, counters.b(StatsCounter.x) + stats.getFailureCount());
            if (stats.isAborted()) counters.a(StatsCounter.y);
        }
    }
}
