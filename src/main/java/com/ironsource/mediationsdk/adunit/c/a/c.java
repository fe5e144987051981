package com.ironsource.mediationsdk.adunit.c.a;

import com.ironsource.mediationsdk.model.Placement;

/** Told by a rewarded network instance that the user earned the placement's reward. */
public interface c extends a_2 {
    void a(com.ironsource.mediationsdk.adunit.d.a.b<?> smash, Placement placement);
}
