package com.ironsource.mediationsdk.adunit.c;

import java.util.HashMap;
import java.util.Map;

/** Counts each network instance's shows in the session against its cap (-1: no cap). */
final class SessionCapping {
    private final Map<String, Integer> shows = new HashMap<>();

    synchronized void a(com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash) {
        Integer count = shows.get(smash.k());
        shows.put(smash.k(), count == null ? 1 : count + 1);
    }

    synchronized boolean b(com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash) {
        Integer count = shows.get(smash.k());
        return smash.params.i >= 0 && count != null && count >= smash.params.i;
    }
}
