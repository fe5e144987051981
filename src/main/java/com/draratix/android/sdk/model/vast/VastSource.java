package com.draratix.android.sdk.model.vast;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class VastSource {

    // The source values are checked but not stored.
    public VastSource(String type, String uri, long offsetMillis, long durationMillis) {
        Intrinsics.checkNotNullParameter(type, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(uri, NPStringFog.decode(""));
    }

    public VastSource(String type, String uri, long offsetMillis, long durationMillis, int mask) {
        this(((mask & 1) != 0) ? NPStringFog.decode("") : type,
                ((mask & 2) != 0) ? NPStringFog.decode("") : uri,
                ((mask & 4) != 0) ? 0 : offsetMillis,
                ((mask & 8) != 0) ? 0 : durationMillis);
    }
}
