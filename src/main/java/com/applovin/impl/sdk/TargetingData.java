/*
 * Holds targeting key-value pairs. getAllData hands out a copy taken under the lock, so callers
 * can't change the stored map.
 */
package com.applovin.impl.sdk;

import java.util.HashMap;
import java.util.Map;

/** The targeting data that the app gives (SdkContext.getTargetingData()). */
public class TargetingData {
    private final Map<String, String> data = new HashMap<>();

    public synchronized Map<String, String> getAllData() {
        return new HashMap<>(data);
    }
}
