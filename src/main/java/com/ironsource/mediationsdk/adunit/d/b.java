package com.ironsource.mediationsdk.adunit.d;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;

/** A network instance of the interstitial ad unit. */
public final class b extends com.ironsource.mediationsdk.adunit.d.a.a_2<BaseAdInteractionAdapter<?, ?>> {
    public b(a_2 params, BaseAdInteractionAdapter<?, ?> adapter,
             com.ironsource.mediationsdk.adunit.c.a.a_2 listener) {
        super(params, adapter, listener);
    }
}
