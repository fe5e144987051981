/*
 * Adds the reward callback to the full-screen ad unit and fixes its adapters to interaction
 * adapters with a reward listener. A rewarded instance calls onRewarded, and the event goes to the
 * app's rewarded video listener together with the AdInfo of that instance's auction.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.RewardedVideoListenerWrapper;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.Placement;

import java.util.Set;

import obfuse.NPStringFog;

/**
 * This class adds the rewarded event to its parent
 */
public abstract class RewardedAdUnit<Smash extends com.ironsource.mediationsdk.adunit.d.a.RewardedSmash<?>> extends FullscreenAdUnit<Smash, BaseAdInteractionAdapter<?, AdapterAdRewardListener>> implements com.ironsource.mediationsdk.adunit.c.a.SmashRewardListener {

    /**
     * Passes its settings unchanged to the full-screen parent.
     */
    public RewardedAdUnit(com.ironsource.mediationsdk.adunit.c.AdUnitSettings config, Set<ImpressionDataListener> impressionDataListeners, IronSourceSegment segment) {
        super(config, impressionDataListeners, segment);
    }

    @Override
    public final void onRewarded(com.ironsource.mediationsdk.adunit.d.a.RewardedSmash<?> smash, final Placement placement) {
        IronLog.INTERNAL.verbose(formatLog(smash.describe()));
        AdInfo adInfo = currentWaterfall.getAdInfo(smash.getAuctionId());
        // The placement comes from the instance, not from the one showAd stored; any ad unit type
        // but rewarded video only logs a warning.
        if (listenerRouter.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            RewardedVideoListenerWrapper.getInstance().onAdRewarded(placement, adInfo);
        } else {
            IronLog.INTERNAL.warning(NPStringFog.decode("") + listenerRouter.adUnit);
        }
    }
}
