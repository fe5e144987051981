/*
 * Static helpers that fold caching results into the SDK's shared counters.
 */
package com.applovin.impl.sdk.stats;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.d.StatsCounter;
import com.applovin.impl.sdk.d.SdkStats;
import com.applovin.impl.sdk.SdkContext;

/** Adds what caching the ads took to the SDK's stats (SdkContext.getStats()), which are reported with the SDK info. */
public class StatsTracker {

    public static void trackAdCached(AdData ad, SdkContext sdk) {
        sdk.getStats().increment(StatsCounter.s);
    }

    public static void trackCacheDuration(long durationMillis, AdData ad, SdkContext sdk) {
        // Sets rather than adds, so only the most recent duration is kept.
        sdk.getStats().set(StatsCounter.t, durationMillis);
    }

    public static void trackCacheStats(CacheStats stats, AppLovinAdBase ad, SdkContext sdk) {
        SdkStats counters = sdk.getStats();
        // Each counter is read and then written back; the lock keeps two calls of this method from
        // interleaving and losing an addition.
        synchronized (counters) {
            counters.set(StatsCounter.u, counters.get(StatsCounter.u) + stats.getDownloadedBytes());
            counters.set(StatsCounter.v, counters.get(StatsCounter.v) + stats.getCachedBytes());
            counters.set(StatsCounter.w, counters.get(StatsCounter.w) + stats.getSuccessCount());
            counters.set(StatsCounter.x, counters.get(StatsCounter.x) + stats.getFailureCount());
            // An aborted run adds one to its counter, whatever its other values are.
            if (stats.isAborted()) counters.increment(StatsCounter.y);
        }
    }
}
