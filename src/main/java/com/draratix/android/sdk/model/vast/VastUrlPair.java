package com.draratix.android.sdk.model.vast;

import kotlin.e.b.l;

import obfuse.NPStringFog;

public final class VastUrlPair {

    /**
     * The key of the pair.
     */
    public final String primaryUrl;

    /**
     * The url belonging to the key.
     */
    public final String secondaryUrl;

    public VastUrlPair(String primaryUrl, String secondaryUrl) {
        l.c(primaryUrl, NPStringFog.decode(""));
        l.c(secondaryUrl, NPStringFog.decode(""));
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
    }
}
