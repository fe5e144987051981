/*
 * Keeps only a source's offset. Type and uri are null-checked and duration is accepted, but all
 * three are then dropped, and VastTimeline copies just offsetMillis.
 */
package com.draratix.android.sdk.model.vast;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class VastSource {
    public final long offsetMillis;

    public VastSource(String type, String uri, long offsetMillis, long durationMillis) {
        Intrinsics.checkNotNullParameter(type, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(uri, NPStringFog.decode(""));
        this.offsetMillis = offsetMillis;
    }

    /**
     * Mask bits 1, 2, 4 and 8 replace type, uri, offset and duration with defaults. The mask 15
     * replaces all four and gives an offset of 0.
     */
    public VastSource(String type, String uri, long offsetMillis, long durationMillis, int mask) {
        this(((mask & 1) != 0) ? NPStringFog.decode("") : type,
                ((mask & 2) != 0) ? NPStringFog.decode("") : uri,
                ((mask & 4) != 0) ? 0 : offsetMillis,
                ((mask & 8) != 0) ? 0 : durationMillis);
    }
}
