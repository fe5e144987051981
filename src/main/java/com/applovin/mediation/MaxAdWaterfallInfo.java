/*
 * A read-only view of one waterfall run, from its loaded ad down to each network's answer and
 * latency.
 */
package com.applovin.mediation;

import java.util.List;

/** A waterfall that was run: the ad it loaded (or null), its names, how long it took and what each network answered. */
public interface MaxAdWaterfallInfo {
    MaxAd getLoadedAd();

    String getName();

    String getTestName();

    long getLatencyMillis();

    List<MaxNetworkResponseInfo> getNetworkResponses();
}
