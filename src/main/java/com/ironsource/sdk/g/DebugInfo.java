/*
 * Collects key-value pairs in a HashMap. put returns this so calls chain, and a repeated key
 * overwrites the earlier value.
 */
package com.ironsource.sdk.g;

import java.util.HashMap;

/** A bag of named values (debug info). */
public class DebugInfo {
    public final HashMap<String, Object> values = new HashMap<>();

    public DebugInfo put(String key, Object value) {
        this.values.put(key, value);
        return this;
    }
}
