/*
 * Keeps a table of long counters keyed by StatsCounter. Every method synchronizes on the instance,
 * so a read-modify-write such as increment cannot interleave with the other methods. getAll
 * returns a new map keyed by constant name, so the caller's copy is separate from the table.
 */
package com.applovin.impl.sdk.d;

import java.util.EnumMap;
import java.util.Map;

/**
 * The SDK's stats (SdkContext.getStats()): counters that are reported with the SDK info and cleared once posted.
 */
public class SdkStats {
    private final Map<StatsCounter, Long> counters = new EnumMap<>(StatsCounter.class);

    public synchronized void increment(StatsCounter counter) {
        set(counter, get(counter) + 1);
    }

    public synchronized long get(StatsCounter counter) {
        Long value = counters.get(counter);
        // A counter that was never set or has been reset reads as 0, which lets increment start
        // from zero.
        return value != null ? value : 0;
    }

    public synchronized void set(StatsCounter counter, long value) {
        counters.put(counter, value);
    }

    public synchronized void reset(StatsCounter counter) {
        counters.remove(counter);
    }

    /** Clears every counter. */
    public synchronized void clear() {
        counters.clear();
    }

    /** The counters by name. */
    public synchronized Map<String, Object> getAll() {
        Map<String, Object> copy = new java.util.HashMap<>();
        for (Map.Entry<StatsCounter, Long> entry : counters.entrySet()) copy.put(entry.getKey().name(), entry.getValue());
        return copy;
    }
}
