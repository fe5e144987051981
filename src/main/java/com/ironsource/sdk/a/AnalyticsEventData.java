/*
 * Chainable builder of one event's data map: put returns this, and a repeated key overwrites the
 * earlier value.
 */
package com.ironsource.sdk.a;

import java.util.HashMap;
import java.util.Map;

/** The data of one analytics event. */
public final class AnalyticsEventData {
    public final Map<String, Object> data = new HashMap<>();

    public final AnalyticsEventData put(String key, Object value) {
        this.data.put(key, value);
        return this;
    }
}
