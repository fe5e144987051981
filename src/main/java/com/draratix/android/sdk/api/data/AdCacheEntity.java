/*
 * Immutable; assetId refers to the cached video by id rather than holding the video itself, and
 * only the VAST model has a getter.
 */
package com.draratix.android.sdk.api.data;

import com.draratix.android.sdk.model.vast.VastAd;

/**
 * A preloaded ad: its VAST model and the id of its cached video.
 */
public final class AdCacheEntity {
    public final VastAd vastAd;
    public final String assetId;

    public AdCacheEntity(VastAd vastAd, String assetId) {
        this.vastAd = vastAd;
        this.assetId = assetId;
    }

    public VastAd getVastAd() {
        return vastAd;
    }
}
