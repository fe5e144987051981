package com.applovin.mediation.nativeAds;

/** A native ad that a network has loaded. */
public class MaxNativeAd {
}
