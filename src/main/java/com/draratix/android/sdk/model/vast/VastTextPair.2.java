package com.draratix.android.sdk.model.vast;

import kotlin.e.b.l;

import obfuse.NPStringFog;

public final class VastTextPair {

    public final String label;

    public final String value;

    public VastTextPair() {
        this(null, null, 3);
    }

    public VastTextPair(String label, String value) {
        l.c(label, NPStringFog.decode(""));
        l.c(value, NPStringFog.decode(""));
        this.label = label;
        this.value = value;
    }

    // Applies the default values selected by the bit mask
    public VastTextPair(String label, String value, int mask) {
        this((mask & 1) != 0 ? NPStringFog.decode("") : null, (mask & 2) != 0 ? NPStringFog.decode("") : null);
    }
}
