package com.draratix.android.sdk.model.vast;

import kotlin.e.b.l;

import obfuse.NPStringFog;

public final class VastTrackingEvent {

    public final String eventName;

    public final String eventUrl;

    public final long offsetMillis;

    public VastTrackingEvent() {
        this(null, null, 0, 7);
    }

    public VastTrackingEvent(String eventName, String eventUrl, long offsetMillis) {
        l.c(eventName, NPStringFog.decode(""));
        l.c(eventUrl, NPStringFog.decode(""));
        this.eventName = eventName;
        this.eventUrl = eventUrl;
        this.offsetMillis = offsetMillis;
    }

    // Applies the default values selected by the bit mask
    public VastTrackingEvent(String eventName, String eventUrl, long offsetMillis, int mask) {
        this((mask & 1) != 0 ? NPStringFog.decode("") : null, (mask & 2) != 0 ? NPStringFog.decode("") : null, (mask & 4) != 0 ? 0L : offsetMillis);
    }
}
