/*
 * Immutable holder for one creative, made of its type, events, tracking events and an optional
 * click url, filled by VastAd.Parser and read by getActiveCreatives.
 */
package com.draratix.android.sdk.model.vast;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class VastCreative {

    /**
     * The creative type.
     */
    public final String type;

    /**
     * The creative's events.
     */
    public final List<VastEvent> events;

    /**
     * The creative's tracking events.
     */
    public final List<VastTrackingEvent> trackingEvents;

    /**
     * The click-through url, or null when there is none.
     */
    public final String clickUrl;

    /**
     * The type, events and trackingEvents arguments must be non-null, but clickUrl may be null:
     * the parser passes null when the creative has no click-through object.
     */
    public VastCreative(
            String type,
            List<VastEvent> events,
            List<VastTrackingEvent> trackingEvents,
            String clickUrl) {
        Intrinsics.checkNotNullParameter(type, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(events, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(trackingEvents, NPStringFog.decode(""));

        this.type = type;
        this.events = events;
        this.trackingEvents = trackingEvents;
        this.clickUrl = clickUrl;
    }
}
