/*
 * Ties RewardedSmash's flow to rewarded instances. That flow is load and show plus video and
 * reward events, and this class adds no behavior of its own.
 */
package com.ironsource.mediationsdk.adunit.d;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;

/** A network instance of the rewarded ad unit. */
public final class RewardedVideoSmash extends com.ironsource.mediationsdk.adunit.d.a.RewardedSmash<BaseAdInteractionAdapter<?, ?>> {
    public RewardedVideoSmash(SmashData params, BaseAdInteractionAdapter<?, ?> adapter,
             com.ironsource.mediationsdk.adunit.c.a.SmashRewardListener listener) {
        super(params, adapter, listener);
    }
}
