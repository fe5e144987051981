/*
 * Counts shows per instance name under this object's lock; FullscreenAdUnit counts each open, then
 * asks whether to cap the instance.
 */
package com.ironsource.mediationsdk.adunit.c;

import java.util.HashMap;
import java.util.Map;

/** Counts each network instance's shows in the session against its cap (-1: no cap). */
final class SessionCapping {
    private final Map<String, Integer> shows = new HashMap<>();

    synchronized void countShow(com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash) {
        Integer count = shows.get(smash.getInstanceName());
        shows.put(smash.getInstanceName(), count == null ? 1 : count + 1);
    }

    synchronized boolean isCapped(com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash) {
        Integer count = shows.get(smash.getInstanceName());
        // With a cap of 3, the third counted show makes this true; a negative cap, or an instance
        // never counted, gives false.
        return smash.params.maxShowsPerSession >= 0 && count != null && count >= smash.params.maxShowsPerSession;
    }
}
