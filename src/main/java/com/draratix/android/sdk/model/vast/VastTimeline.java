package com.draratix.android.sdk.model.vast;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

/**
 * Timing section of a VAST ad with its tracking events and url pairs.
 */
public final class VastTimeline {

    public final long ttl;

    /**
     * The expiry of the ad; 0 when none is set.
     */
    public final long expiresAt;

    /**
     * The offset of the source, in milliseconds.
     */
    public final long offsetMillis;

    public final List<VastTrackingEvent> trackingEvents;

    /**
     * key-value pairs of urls
     */
    public final List<VastUrlPair> urlPairs;

    public VastTimeline(long ttl, long expiresAt, VastSource source, List<VastTrackingEvent> trackingEvents, List<VastUrlPair> urlPairs) {
        Intrinsics.checkNotNullParameter(source, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(trackingEvents, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(urlPairs, NPStringFog.decode(""));

        this.ttl = ttl;
        this.expiresAt = expiresAt;
        this.offsetMillis = source.offsetMillis;
        this.trackingEvents = trackingEvents;
        this.urlPairs = urlPairs;
    }

    public VastTimeline(long ttl, long expiresAt, VastSource source, List trackingEvents, List urlPairs, int mask) {
        this(((mask & 1) != 0) ? 0 : ttl,
                ((mask & 2) != 0) ? 0 : expiresAt,
                ((mask & 4) != 0) ? new VastSource(null, null, 0, 0, 15) : source,
                ((mask & 8) != 0) ? new ArrayList() : trackingEvents,
                ((mask & 16) != 0) ? new ArrayList() : urlPairs);
    }

}
