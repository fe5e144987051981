/*
 * Builds the rewarded video ad unit. Its constructor picks the reload mode and show limit from the
 * rewarded video settings. The parent then asks it for each waterfall entry's adapter and
 * RewardedVideoSmash, which reports back to this unit.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.RewardedVideoSettings;

import java.util.List;
import java.util.Set;

import obfuse.NPStringFog;

public final class RewardedVideoAdUnit extends RewardedAdUnit {

    public RewardedVideoAdUnit(List<com.ironsource.mediationsdk.model.NetworkSettings> waterfall,
             RewardedVideoSettings parameters, String adUnitId, boolean isBiddingAuction,
             Set<com.ironsource.mediationsdk.impressionData.ImpressionDataListener> impressionDataListeners,
             IronSourceSegment segment) {

        // A bidding auction gives Mode.a, with no self-loading. Otherwise loadWhileShowing picks
        // Mode.d, which starts the reload countdown when the ad opens, and its absence picks
        // Mode.c, which starts it when the ad closes. For example, isBiddingAuction false and
        // loadWhileShowing true give Mode.d, so onOpened schedules a load after
        // reloadIntervalMillis. Unlike interstitials, the per-instance show limit comes from the
        // settings.
        super(new com.ironsource.mediationsdk.adunit.c.AdUnitSettings(com.ironsource.mediationsdk.IronSource.AD_UNIT.REWARDED_VIDEO, adUnitId, waterfall, parameters.auctionSettings,
                        parameters.requiresNetwork, parameters.maxInstancesToLoad, parameters.loadTimeoutMillis, parameters.maxShowsPerInstance,
                        new com.ironsource.mediationsdk.adunit.c.b.ReloadSettings(isBiddingAuction ? com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.a :
                                parameters.auctionSettings.loadWhileShowing ? com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.d : com.ironsource.mediationsdk.adunit.c.b.ReloadSettings.Mode.c, parameters.auctionSettings.reloadIntervalMillis, parameters.auctionSettings.retryDelayMillis)),
        impressionDataListeners, segment);
    }

    private static BaseAdInteractionAdapter<?, AdapterAdRewardListener> createInteractionAdapter(com.ironsource.mediationsdk.model.NetworkSettings networkSettings, IronSource.AD_UNIT adUnit) {
        BaseAdAdapter adapter = com.ironsource.mediationsdk.AdapterFactory.getInstance()
                .createAdapter(networkSettings, adUnit);
        // Only interaction adapters are accepted; anything else, or no adapter, yields null.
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
        // Assumes the adapter came from createAdapter above.
        BaseAdInteractionAdapter interactionAdapter = (BaseAdInteractionAdapter) baseAdAdapter;
        // Uses the same SmashData as interstitials except for the ad unit type, and the show limit
        // here is the one taken from the settings in the constructor.
        com.ironsource.mediationsdk.adunit.d.SmashData smashParams = new com.ironsource.mediationsdk.adunit.d.SmashData(IronSource.AD_UNIT.REWARDED_VIDEO, this.settings.adUnitId, auctionPerformance, this.loadTimeoutMillis, auctionTrackingId, this.userSegment, this.sessionDepth, providerSettings, this.settings.maxShowsPerInstance);
        return new com.ironsource.mediationsdk.adunit.d.RewardedVideoSmash(smashParams, interactionAdapter, this);
    }

}
