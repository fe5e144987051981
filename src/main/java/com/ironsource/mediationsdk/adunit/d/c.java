package com.ironsource.mediationsdk.adunit.d;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;

/** A network instance of the rewarded ad unit. */
public final class c extends com.ironsource.mediationsdk.adunit.d.a.b<BaseAdInteractionAdapter<?, ?>> {
    public c(a_2 params, BaseAdInteractionAdapter<?, ?> adapter,
             com.ironsource.mediationsdk.adunit.c.a.c listener) {
        super(params, adapter, listener);
    }
}
