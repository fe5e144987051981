/*
 * Ties FullscreenSmash's load and show flow to interstitial instances. It adds no behavior of its
 * own.
 */
package com.ironsource.mediationsdk.adunit.d;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;

/** A network instance of the interstitial ad unit. */
public final class InterstitialSmash extends com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<BaseAdInteractionAdapter<?, ?>> {
    /**
     * The listener gets both the load events and the show events of this instance.
     */
    public InterstitialSmash(SmashData params, BaseAdInteractionAdapter<?, ?> adapter,
             com.ironsource.mediationsdk.adunit.c.a.SmashShowListener listener) {
        super(params, adapter, listener);
    }
}
