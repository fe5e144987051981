/*
 * Builds the interstitial ad unit. The constructor turns the interstitial settings into an
 * AdUnitSettings. The full-screen parent then asks this class, through createAdapter and
 * createSmash, for each waterfall entry's adapter and InterstitialSmash. An adapter from the
 * shared factory is kept only if it supports ad interaction, and each smash reports its load and
 * show events back to this unit.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;
import com.ironsource.mediationsdk.adunit.d.InterstitialSmash;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.InterstitialSettings;

import java.util.List;
import java.util.Set;

import obfuse.NPStringFog;

public final class InterstitialAdUnit extends FullscreenAdUnit {

    public InterstitialAdUnit(List<com.ironsource.mediationsdk.model.NetworkSettings> waterfall,
             InterstitialSettings parameters, String adUnitId,
             Set<com.ironsource.mediationsdk.impressionData.ImpressionDataListener> impressionDataListeners,
             IronSourceSegment segment) {

        super(new com.ironsource.mediationsdk.adunit.c.AdUnitSettings(com.ironsource.mediationsdk.IronSource.AD_UNIT.INTERSTITIAL,
                        adUnitId,
                        waterfall,
                        parameters.auctionSettings,
                        parameters.requiresNetwork,
                        parameters.maxInstancesToLoad,
                        parameters.loadTimeoutMillis,
                        -1,
                        new com.ironsource.mediationsdk.adunit.c.b.ReloadSettings(com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.a, parameters.auctionSettings.reloadIntervalMillis, parameters.auctionSettings.retryDelayMillis)),
                impressionDataListeners, segment);
    }

    private static BaseAdInteractionAdapter<?, AdapterAdInteractionListener> createInteractionAdapter(com.ironsource.mediationsdk.model.NetworkSettings networkSettings, IronSource.AD_UNIT adUnit) {
        BaseAdAdapter adapter = com.ironsource.mediationsdk.AdapterFactory.getInstance()
                .createAdapter(networkSettings, adUnit);
        // An adapter that is not an interaction adapter, or no adapter at all, yields null.
        if (adapter != null && adapter instanceof BaseAdInteractionAdapter) {
            try {
                return (BaseAdInteractionAdapter) adapter;
            } catch (Exception e) {
                IronLog.INTERNAL.error(NPStringFog.decode("") + e.getMessage());
            }
        }

        return null;
    }

    @Override
    protected final BaseAdAdapter createAdapter(com.ironsource.mediationsdk.model.NetworkSettings providerSettings, IronSource.AD_UNIT adUnit) {
        return createInteractionAdapter(providerSettings, adUnit);
    }

    @Override
    protected final com.ironsource.mediationsdk.adunit.d.a.BaseSmash createSmash(com.ironsource.mediationsdk.model.NetworkSettings providerSettings, BaseAdAdapter baseAdAdapter, int auctionPerformance, String auctionTrackingId) {
        // The cast relies on the adapter having come from createAdapter above, which only returns
        // interaction adapters.
        BaseAdInteractionAdapter interactionAdapter = (BaseAdInteractionAdapter) baseAdAdapter;
        // The load timeout comes from the unit's own field and the show limit from the settings,
        // so the -1 above reaches every InterstitialSmash.
        com.ironsource.mediationsdk.adunit.d.SmashData smashParams = new com.ironsource.mediationsdk.adunit.d.SmashData(IronSource.AD_UNIT.INTERSTITIAL, this.settings.adUnitId, auctionPerformance, this.loadTimeoutMillis, auctionTrackingId, this.userSegment, this.sessionDepth, providerSettings, this.settings.maxShowsPerInstance);
        return new InterstitialSmash(smashParams, interactionAdapter, this);
    }
}
