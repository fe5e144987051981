package com.applovin.impl.sdk.b;

import java.util.Collections;
import java.util.Map;

/** The result of a reward validation: the server's answer and the values that came with it. */
public class PostbackResult {
    private final String a;
    private final Map<String, String> b;

    private PostbackResult(String response, Map<String, String> parameters) {
        this.a = response;
        this.b = parameters;
    }

    public static PostbackResult a(String response) {
        return a(response, Collections.<String, String>emptyMap());
    }

    public static PostbackResult a(String response, Map<String, String> parameters) {
        return new PostbackResult(response, parameters);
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
