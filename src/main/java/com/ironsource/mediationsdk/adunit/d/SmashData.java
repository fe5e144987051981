/*
 * Immutable bundle of everything one network instance is built from. BaseSmash keeps it as its
 * public params field and reads the names, auction id and load timeout from it.
 */
package com.ironsource.mediationsdk.adunit.d;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.model.NetworkSettings;

/**
 * What a network instance is made with: the ad unit type and id; its place in the waterfall; its
 * load timeout (ms); the auction that named it; the user segment; the session depth when it was
 * made; its network settings; how often it may show in a session (-1: no limit).
 */
public final class SmashData {
    public final IronSource.AD_UNIT adUnit;
    public final String adUnitId;
    public final int waterfallPosition;
    /**
     * BaseSmash starts a load timer only when this is above zero. With zero or a negative value, a
     * load waits for the adapter without limit.
     */
    public final long loadTimeoutMillis;
    public final String auctionId;
    public final IronSourceSegment segment;
    /**
     * A plain int copied in at construction, so later changes to the session depth do not reach an
     * instance already made.
     */
    public final int sessionDepth;
    /**
     * Must not be null, because BaseSmash's name getters and describe() dereference it.
     */
    public final NetworkSettings networkSettings;
    public final int maxShowsPerSession;

    public SmashData(IronSource.AD_UNIT adUnit, String adUnitId, int waterfallPosition, long loadTimeoutMillis,
               String auctionId, IronSourceSegment segment, int sessionDepth,
               NetworkSettings networkSettings, int maxShowsPerSession) {
        this.adUnit = adUnit;
        this.adUnitId = adUnitId;
        this.waterfallPosition = waterfallPosition;
        this.loadTimeoutMillis = loadTimeoutMillis;
        this.auctionId = auctionId;
        this.segment = segment;
        this.sessionDepth = sessionDepth;
        this.networkSettings = networkSettings;
        this.maxShowsPerSession = maxShowsPerSession;
    }
}
