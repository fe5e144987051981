/*
 * Forwards the adapter's video start, video end and reward callbacks to a reward listener, on top
 * of the full-screen show flow. The listener casts always hold, because the only constructor
 * accepts a SmashRewardListener.
 */
package com.ironsource.mediationsdk.adunit.d.a;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;

/** A network instance of a rewarded ad unit: also tells of the video and of the reward. */
public abstract class RewardedSmash<Adapter extends BaseAdInteractionAdapter<?, ?>> extends FullscreenSmash<Adapter>
        implements AdapterAdRewardListener {
    protected RewardedSmash(com.ironsource.mediationsdk.adunit.d.SmashData params, Adapter adapter,
                com.ironsource.mediationsdk.adunit.c.a.SmashRewardListener listener) {
        super(params, adapter, listener);
    }

    @Override
    public void onAdStarted() {
        ((com.ironsource.mediationsdk.adunit.c.a.SmashRewardListener) listener).onVideoStarted(this);
    }

    @Override
    public void onAdEnded() {
        ((com.ironsource.mediationsdk.adunit.c.a.SmashRewardListener) listener).onVideoEnded(this);
    }

    /**
     * Uses the placement stored by the last showAd, which is null if no show was started on this
     * instance.
     */
    @Override
    public void onAdRewarded() {
        ((com.ironsource.mediationsdk.adunit.c.a.SmashRewardListener) listener).onRewarded(this, placement);
    }
}
