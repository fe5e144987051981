package com.applovin.mediation.nativeAds;

/** The view a native ad is shown in. */
public class MaxNativeAdView {
}
