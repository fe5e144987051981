/*
 * Entry point for mediated loads. loadAd hands the whole ad-unit load to a WaterfallFetchTask on
 * the task manager and returns at once. loadThirdPartyMediatedAd loads a single waterfall entry
 * through a new adapter wrapper. The given ad itself is never changed: the copy bound to the new
 * wrapper is what gets loaded, stamped and reported.
 */
package com.applovin.impl.mediation;

import android.app.Activity;
import android.content.Context;

import com.applovin.impl.mediation.c.WaterfallFetchTask;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.mediation.MaxAdFormat;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapters.StandInMediationAdapter;
import com.applovin.mediation.nativeAds.MaxNativeAd;

import java.util.Map;

/** Mediation (SdkContext.getMediationService()): loads an ad unit's waterfall, and the ad of each entry through its network's adapter. */
public class MediationServiceImpl {
    private final SdkContext sdk;

    public MediationServiceImpl(SdkContext sdk) {
        this.sdk = sdk;
    }

    /** Loads an ad for the ad unit: fetches its waterfall and runs it; the listener hears loaded or failed. */
    public void loadAd(String adUnitId, MaxAdFormat format, Map<String, Object> localExtras, Context context, com.applovin.impl.mediation.a.MediationAd.LoadListener listener) {
        // Fetching and running the waterfall happen inside the task; the listener hears the
        // outcome from there.
        sdk.getTaskManager().execute(new WaterfallFetchTask(adUnitId, format, localExtras, context, sdk, listener));
    }

    /** Loads the entry's ad through a copy bound to the adapter; the listener hears loaded (with that copy) or failed. */
    public void loadThirdPartyMediatedAd(final String adUnitId, final com.applovin.impl.mediation.a.MediationAd ad, Activity activity, final MaxAdListener listener) {
        // A new wrapper on every call, so two loads of the same entry never share native-ad state.
        final MediationAdapterWrapper adapter = new MediationAdapterWrapper(new StandInMediationAdapter());
        // The copy is bound to this wrapper, so the native ad set below belongs to it alone.
        final com.applovin.impl.mediation.a.MediationAd loadingAd = ad.copyWithAdapter(adapter);
        adapter.getAdapter().loadAd(loadingAd.toBundle(), activity, new StandInMediationAdapter.LoadListener() {
            @Override
            public void onAdLoaded(MaxNativeAd nativeAd) {
                // The native ad is stored and the load time stamped before the listener runs. When
                // the listener receives the copy, its wrapper already holds the native ad and
                // getLoadedAtMs is non-zero.
                adapter.setNativeAd(nativeAd);
                loadingAd.markLoaded();
                listener.onAdLoaded(loadingAd);
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                // The failure goes out with the ad unit id and a new error carrying no waterfall
                // or failure info.
                listener.onAdLoadFailed(adUnitId, new MaxErrorImpl(code, message));
            }
        });
    }
}
