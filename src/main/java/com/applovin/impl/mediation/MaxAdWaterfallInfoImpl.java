/*
 * Value object describing one waterfall run, handed out through MaxAdWaterfallInfo. The short
 * constructor reads the name and test name from the mediation ad and delegates to the long one,
 * which takes them as given. Fields are final, but the list is stored by reference, so later
 * changes to it show through getNetworkResponses.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;

import java.util.List;

/** A waterfall that was run: the ad it loaded (or null), its name and test name, its latency and each network's answer. */
public class MaxAdWaterfallInfoImpl implements MaxAdWaterfallInfo {
    /**
     * The mediation ad, stored as passed and exposed only as a MaxAd.
     */
    private final MaxAd loadedAd;
    private final String name;
    private final String testName;
    private final long latencyMillis;
    private final List<MaxNetworkResponseInfo> networkResponses;

    public MaxAdWaterfallInfoImpl(com.applovin.impl.mediation.a.MediationAd ad, long latencyMillis, List<MaxNetworkResponseInfo> networkResponses) {
        // The ad must be non-null on this path, because its names are read before delegating. The
        // long constructor accepts a null ad.
        this(ad, ad.getWaterfallName(), ad.getWaterfallTestName(), latencyMillis, networkResponses);
    }

    public MaxAdWaterfallInfoImpl(com.applovin.impl.mediation.a.MediationAd ad, String name, String testName, long latencyMillis, List<MaxNetworkResponseInfo> networkResponses) {
        this.loadedAd = ad;
        this.name = name;
        this.testName = testName;
        this.latencyMillis = latencyMillis;
        this.networkResponses = networkResponses;
    }

    @Override
    public MaxAd getLoadedAd() {
        return loadedAd;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTestName() {
        return testName;
    }

    @Override
    public long getLatencyMillis() {
        return latencyMillis;
    }

    @Override
    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return networkResponses;
    }
}
