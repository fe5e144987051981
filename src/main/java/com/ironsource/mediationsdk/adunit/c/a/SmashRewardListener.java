/*
 * Extends the show callbacks with the reward event, which RewardedAdUnit forwards to the app.
 */
package com.ironsource.mediationsdk.adunit.c.a;

import com.ironsource.mediationsdk.model.Placement;

/** Told by a rewarded network instance that the user earned the placement's reward. */
public interface SmashRewardListener extends SmashShowListener {
    void onRewarded(com.ironsource.mediationsdk.adunit.d.a.RewardedSmash<?> smash, Placement placement);
}
