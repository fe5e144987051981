package com.ironsource.sdk.g;

import java.util.HashMap;

/** A bag of named values (debug info). */
public class DebugInfo {
    public final HashMap<String, Object> a = new HashMap<>();

    public DebugInfo a(String key, Object value) {
        this.a.put(key, value);
        return this;
    }
}
