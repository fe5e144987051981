package com.draratix.android.sdk.model.vast;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class VastEvent {

    /**
     * Key of the event; events with an empty key are not considered active.
     */
    public final String key;

    /**
     * An event type as an identifying string.
     */
    public final String event;

    public VastEvent() {
        this(null, null, false, 7);
    }

    public VastEvent(String key, String event, boolean enabled, int mask) {
        this(((mask & 1) != 0) ? NPStringFog.decode("") : key,
                ((mask & 2) != 0) ? NPStringFog.decode("") : event,
                ((mask & 4) != 0) ? false : enabled);
    }

    public VastEvent(String key, String event, boolean enabled) {
        super();
        Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(event, NPStringFog.decode(""));

        this.key = key;
        this.event = event;
        this.enabled = enabled;
    }

    /**
     * Whether the event is enabled.
     */
    public final boolean enabled;


}
