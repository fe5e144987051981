/*
 * Adds click and impression flags to a sized ad and forwards native ad and view access to the
 * adapter wrapper inherited from the mediation ad. An instance from the public constructor has no
 * adapter; copyWithAdapter makes one bound to a given adapter.
 */
package com.applovin.impl.mediation.ads;

import android.os.Bundle;

import com.applovin.impl.mediation.a.MediationAd;
import com.applovin.impl.mediation.MediationAdapterWrapper;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class NativeAdWrapper
        extends SizedAd {

    private final AtomicBoolean impressed;
    private final AtomicBoolean clicked;

    /**
     * The copy gets fresh clicked and impressed flags, so events on the source do not carry over.
     */
    private NativeAdWrapper(NativeAdWrapper ad, MediationAdapterWrapper spec) {
        super(ad.getLocalExtras(), ad.getExtraData(), ad.getServerData(), spec, ad.sdk);
        this.clicked = new AtomicBoolean();
        this.impressed = new AtomicBoolean();
    }

    public NativeAdWrapper(Map<String, Object> localExtras,
                           JSONObject extraData,
                           JSONObject serverData,
                           SdkContext sdk) {
        super(localExtras,
                extraData,
                serverData,
                null,
                sdk);
        this.impressed = new AtomicBoolean();
        this.clicked = new AtomicBoolean();
    }

    @Override
    public MediationAd copyWithAdapter(MediationAdapterWrapper spec) {
        return new NativeAdWrapper(this, spec);
    }

    public void attachView(MaxNativeAdView nativeAdView) {
        // Dereferences adapterWrapper directly, so call this only when isNativeAdMissing returns
        // false.
        this.adapterWrapper.setNativeAdView(nativeAdView);
    }

    @Override
    public MaxNativeAd getNativeAd() {
        return this.adapterWrapper.getNativeAd();
    }

    public MaxNativeAdView getAdView() {
        return this.adapterWrapper.getNativeAdView();
    }

    public String getLabel() {
        // Builds the full bundle through toBundle on every call just to read one string, which is
        // empty when absent.
        Bundle bundle = toBundle();
        return BundleUtils.getString(NPStringFog.decode(""), "", bundle);
    }

    public boolean isNativeAdMissing() {
        return this.adapterWrapper == null;
    }

    /**
     * Returns the AtomicBoolean itself, so callers can compareAndSet it to act on the first click
     * only.
     */
    public AtomicBoolean getClicked() {
        return this.clicked;
    }

    public AtomicBoolean getImpressed() {
        return this.impressed;
    }
}
