package com.applovin.impl.mediation;

import com.applovin.mediation.adapters.StandInMediationAdapter;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * A network's adapter as the SDK holds it for one ad: the adapter, its name and version, and the
 * native ad it loaded with the view that shows it.
 */
public class MediationAdapterWrapper {
    private final StandInMediationAdapter a;
    private volatile MaxNativeAd b;
    private volatile MaxNativeAdView c;

    public MediationAdapterWrapper(StandInMediationAdapter adapter) {
        this.a = adapter;
    }

    public StandInMediationAdapter a() {
        return a;
    }

    /** The adapter's name. */
    public String h() {
        return a.getClass().getSimpleName();
    }

    /** The adapter's version. */
    public String i() {
        return a.getAdapterVersion();
    }

    public void a(MaxNativeAd nativeAd) {
        this.b = nativeAd;
    }

    public void a(MaxNativeAdView nativeAdView) {
        this.c = nativeAdView;
    }

    public MaxNativeAd b() {
        return b;
    }

    public MaxNativeAdView c() {
        return c;
    }
}
