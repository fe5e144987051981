/*
 * Keeps each instance's load start time in one static ConcurrentHashMap keyed by instance id and
 * shared by every caller; a null id throws.
 */
package com.ironsource.sdk.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** When each instance's load began, to time it. */
public final class LoadTimes {
    private static final Map<String, Long> starts = new ConcurrentHashMap<>();

    public static void setStart(String instanceId, long time) {
        starts.put(instanceId, time);
    }

    public static void remove(String instanceId) {
        starts.remove(instanceId);
    }

    /** Milliseconds since the instance's load began, or -1. */
    public static long getElapsed(String instanceId) {
        Long start = starts.get(instanceId);
        // For example, a start stored at 1000 and a read at 1250 give 250; an id never set, or
        // already removed, gives -1.
        return start == null ? -1 : System.currentTimeMillis() - start;
    }
}
