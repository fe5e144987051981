package com.ironsource.mediationsdk.adunit.d.a;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;

/** A network instance of a rewarded ad unit: also tells of the video and of the reward. */
public abstract class b<Adapter extends BaseAdInteractionAdapter<?, ?>> extends a_2<Adapter>
        implements AdapterAdRewardListener {
    protected b(com.ironsource.mediationsdk.adunit.d.a_2 params, Adapter adapter,
                com.ironsource.mediationsdk.adunit.c.a.c listener) {
        super(params, adapter, listener);
    }

    @Override
    public void onAdStarted() {
        ((com.ironsource.mediationsdk.adunit.c.a.c) listener).d(this);
    }

    @Override
    public void onAdEnded() {
        ((com.ironsource.mediationsdk.adunit.c.a.c) listener).e(this);
    }

    @Override
    public void onAdRewarded() {
        ((com.ironsource.mediationsdk.adunit.c.a.c) listener).a(this, placement);
    }
}
