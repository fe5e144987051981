/*
 * Process-wide singleton holding an in-memory impression count per ad unit. Each unit starts from
 * zero.
 */
package com.ironsource.mediationsdk.utils;

import com.ironsource.mediationsdk.IronSource;

import java.util.EnumMap;
import java.util.Map;

/** Counts the impressions of each ad unit in the session (the session depth). */
public final class SessionDepthManager {
    private static final SessionDepthManager instance = new SessionDepthManager();
    private final Map<IronSource.AD_UNIT, Integer> depth = new EnumMap<>(IronSource.AD_UNIT.class);

    public static SessionDepthManager getInstance() {
        return instance;
    }

    public synchronized void increaseSessionDepth(IronSource.AD_UNIT adUnit) {
        // Both methods lock the same instance, so concurrent increases are not lost. The first
        // call for a unit stores 1.
        depth.put(adUnit, getSessionDepth(adUnit) + 1);
    }

    public synchronized int getSessionDepth(IronSource.AD_UNIT adUnit) {
        Integer count = depth.get(adUnit);
        return count == null ? 0 : count;
    }
}
