/*
 * Describes a mediated ad that has loaded: its format, its ad unit, its placement, its native
 * content and the waterfall that produced it.
 */
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

/** A mediated ad that a network has loaded. */
public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getPlacement();

    MaxNativeAd getNativeAd();

    /** The waterfall that the ad was loaded through. */
    MaxAdWaterfallInfo getWaterfall();
}
