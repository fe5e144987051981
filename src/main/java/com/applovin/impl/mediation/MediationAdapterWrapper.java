/*
 * Pairs one adapter instance with the native ad and view it produces. MediationServiceImpl makes a
 * new wrapper for each entry load, and the ad copy bound to it holds it. The native ad and view
 * start null and are volatile, so a value set from a load callback is seen by readers on other
 * threads.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.adapters.StandInMediationAdapter;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * A network's adapter as the SDK holds it for one ad: the adapter, its name and version, and the
 * native ad it loaded with the view that shows it.
 */
public class MediationAdapterWrapper {
    private final StandInMediationAdapter adapter;
    private volatile MaxNativeAd nativeAd;
    private volatile MaxNativeAdView nativeAdView;

    public MediationAdapterWrapper(StandInMediationAdapter adapter) {
        this.adapter = adapter;
    }

    public StandInMediationAdapter getAdapter() {
        return adapter;
    }

    /** The adapter's name. */
    public String getAdapterName() {
        // The runtime simple class name of the adapter instance.
        return adapter.getClass().getSimpleName();
    }

    /** The adapter's version. */
    public String getAdapterVersion() {
        return adapter.getAdapterVersion();
    }

    public void setNativeAd(MaxNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setNativeAdView(MaxNativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }

    public MaxNativeAdView getNativeAdView() {
        return nativeAdView;
    }
}
