package com.draratix.android.sdk.model.vast;

import kotlin.e.b.l;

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

    public VastTrackingEvent(String eventUrl, String eventName, long offsetMillis) {
        l.c(eventUrl, NPStringFog.decode(""));
        l.c(eventName, NPStringFog.decode(""));
        this.eventUrl = eventUrl;
        this.eventName = eventName;
        this.offsetMillis = offsetMillis;
    }
}
