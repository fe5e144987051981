package com.draratix.android.sdk.model.vast;

import kotlin.e.b.l;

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

    public VastTextPair(String key, String value) {
        l.c(key, NPStringFog.decode(""));
        this.label = key;
        l.c(value, NPStringFog.decode(""));
        this.value = value;
    }

}
