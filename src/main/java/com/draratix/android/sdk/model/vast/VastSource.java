package com.draratix.android.sdk.model.vast;

import kotlin.e.b.l;

import obfuse.NPStringFog;

public final class VastSource {

    // The source values are checked but not stored.
    public VastSource(String type, String uri, long offsetMillis, long durationMillis) {
        l.c(type, NPStringFog.decode(""));
        l.c(uri, NPStringFog.decode(""));
    }

    public VastSource(String type, String uri, long offsetMillis, long durationMillis, int mask) {
        this(((mask & 1) != 0) ? NPStringFog.decode("") : type,
                ((mask & 2) != 0) ? NPStringFog.decode("") : uri,
                ((mask & 4) != 0) ? 0 : offsetMillis,
                ((mask & 8) != 0) ? 0 : durationMillis);
    }
}
