package com.draratix.android.sdk.model.vast;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

/**
 * General-purpose Key-Value Pair
 */
public final class VastTextPair {

    /**
     * The key of the pair.
     */
    public final String label;

    /**
     * The value associated with the label.
     */
    public final String value;

    public VastTextPair() {
        this(null, null, 3);
    }

    public VastTextPair(String key, String value) {
        Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
        this.label = key;
        Intrinsics.checkNotNullParameter(value, NPStringFog.decode(""));
        this.value = value;
    }

    // Applies the default values selected by the bit mask
    public VastTextPair(String label, String value, int mask) {
        this((mask & 1) != 0 ? NPStringFog.decode("") : label, (mask & 2) != 0 ? NPStringFog.decode("") : value);
    }
}
