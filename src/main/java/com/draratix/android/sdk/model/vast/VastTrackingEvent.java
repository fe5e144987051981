package com.draratix.android.sdk.model.vast;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class VastTrackingEvent {

    /**
     * Offset of the event in milliseconds.
     */
    public final long offsetMillis;

    /**
     * Name of the tracked event.
     */
    public final String eventName;

    /**
     * Url belonging to the tracked event.
     */
    public final String eventUrl;

    public VastTrackingEvent() {
        this(null, null, 0, 7);
    }

    public VastTrackingEvent(String eventUrl, String eventName, long offsetMillis) {
        Intrinsics.checkNotNullParameter(eventUrl, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        this.eventUrl = eventUrl;
        this.eventName = eventName;
        this.offsetMillis = offsetMillis;
    }

    // Applies the default values selected by the bit mask
    public VastTrackingEvent(String eventUrl, String eventName, long offsetMillis, int mask) {
        this((mask & 1) != 0 ? NPStringFog.decode("") : eventUrl, (mask & 2) != 0 ? NPStringFog.decode("") : eventName, (mask & 4) != 0 ? 0L : offsetMillis);
    }
}
