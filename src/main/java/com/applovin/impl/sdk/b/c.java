package com.applovin.impl.sdk.b;

import java.util.Collections;
import java.util.Map;

/** The result of a reward validation: the server's answer and the values that came with it. */
public class c {
    private final String a;
    private final Map<String, String> b;

    private c(String response, Map<String, String> parameters) {
        this.a = response;
        this.b = parameters;
    }

    public static c a(String response) {
        return a(response, Collections.<String, String>emptyMap());
    }

    public static c a(String response, Map<String, String> parameters) {
        return new c(response, parameters);
    }

    /** The values that came with the answer. */
    public Map<String, String> a() {
        return b;
    }

    /** The answer. */
    public String b() {
        return a;
    }

    @Override
    public String toString() {
        return a + " " + b;
    }
}
