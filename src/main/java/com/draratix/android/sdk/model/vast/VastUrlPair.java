package com.draratix.android.sdk.model.vast;

import kotlin.jvm.internal.Intrinsics;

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

    public VastUrlPair() {
        this(null, null, 3);
    }

    public VastUrlPair(String primaryUrl, String secondaryUrl) {
        Intrinsics.checkNotNullParameter(primaryUrl, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(secondaryUrl, NPStringFog.decode(""));
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
    }

    // Applies the default values selected by the bit mask
    public VastUrlPair(String primaryUrl, String secondaryUrl, int mask) {
        this((mask & 1) != 0 ? NPStringFog.decode("") : primaryUrl, (mask & 2) != 0 ? NPStringFog.decode("") : secondaryUrl);
    }
}
