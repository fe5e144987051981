package com.ironsource.sdk.a;

import java.util.HashMap;
import java.util.Map;

/** The data of one analytics event. */
public final class AnalyticsEventData {
    public final Map<String, Object> a = new HashMap<>();

    public final AnalyticsEventData a(String key, Object value) {
        this.a.put(key, value);
        return this;
    }
}
