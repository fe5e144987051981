package com.ironsource.sdk.g;

import java.util.HashMap;

/** A bag of named values (debug info). */
public class f {
    public final HashMap<String, Object> a = new HashMap<>();

    public f a(String key, Object value) {
        this.a.put(key, value);
        return this;
    }
}
