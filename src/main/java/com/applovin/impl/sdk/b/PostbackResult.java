/*
 * Pairs a reward validation answer with its parameters, and can be built only through the of
 * factories because the constructor is private.
 */
package com.applovin.impl.sdk.b;

import java.util.Collections;
import java.util.Map;

/** The result of a reward validation: the server's answer and the values that came with it. */
public class PostbackResult {
    private final String response;
    private final Map<String, String> parameters;

    private PostbackResult(String response, Map<String, String> parameters) {
        this.response = response;
        // Keeps the caller's map itself, not a copy, so later changes to that map show through
        // getParameters.
        this.parameters = parameters;
    }

    public static PostbackResult of(String response) {
        // The shared empty map from Collections is immutable, so writing to it throws
        // UnsupportedOperationException.
        return of(response, Collections.<String, String>emptyMap());
    }

    public static PostbackResult of(String response, Map<String, String> parameters) {
        return new PostbackResult(response, parameters);
    }

    /** The values that came with the answer. */
    public Map<String, String> getParameters() {
        return parameters;
    }

    /** The answer. */
    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        // For example, of("ok") prints as "ok {}".
        return response + " " + parameters;
    }
}
