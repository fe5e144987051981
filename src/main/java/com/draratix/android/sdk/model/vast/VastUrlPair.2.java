package com.draratix.android.sdk.model.vast;

import kotlin.e.b.l;

import obfuse.NPStringFog;

public final class VastUrlPair {

    public final String primaryUrl;

    public final String secondaryUrl;

    public VastUrlPair() {
        this(null, null, 3);
    }

    public VastUrlPair(String primaryUrl, String secondaryUrl) {
        l.c(primaryUrl, NPStringFog.decode(""));
        l.c(secondaryUrl, NPStringFog.decode(""));
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
    }

    // Applies the default values selected by the bit mask
    public VastUrlPair(String primaryUrl, String secondaryUrl, int mask) {
        this((mask & 1) != 0 ? NPStringFog.decode("") : null, (mask & 2) != 0 ? NPStringFog.decode("") : null);
    }
}
