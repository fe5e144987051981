package com.ironsource.sdk.a;

import java.util.HashMap;
import java.util.Map;

/** The data of one analytics event. */
public final class a_2 {
    public final Map<String, Object> a = new HashMap<>();

    public final a_2 a(String key, Object value) {
        this.a.put(key, value);
        return this;
    }
}
