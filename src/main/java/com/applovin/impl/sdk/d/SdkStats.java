package com.applovin.impl.sdk.d;

import java.util.EnumMap;
import java.util.Map;

/**
 * The SDK's stats (SdkContext.getStats()): counters that are reported with the SDK info and cleared once posted.
 */
public class SdkStats {
    private final Map<StatsCounter, Long> a = new EnumMap<>(StatsCounter.class);

    public synchronized void a(StatsCounter counter) {
        b(counter, b(counter) + 1);
    }

    public synchronized long b(StatsCounter counter) {
        Long value = a.get(counter);
        return value != null ? value : 0;
    }

    public synchronized void b(StatsCounter counter, long value) {
        a.put(counter, value);
    }

    public synchronized void c(StatsCounter counter) {
        a.remove(counter);
    }

    /** Clears every counter. */
    public synchronized void b() {
        a.clear();
    }

    /** The counters by name. */
    public synchronized Map<String, Object> a() {
        Map<String, Object> copy = new java.util.HashMap<>();
        for (Map.Entry<StatsCounter, Long> entry : a.entrySet()) copy.put(entry.getKey().name(), entry.getValue());
        return copy;
    }
}
