/*
 * Holds the two string values of an ad spec, set once in the constructor and read back through the
 * getters.
 */
package com.applovin.impl.sdk.ad;

/** An ad spec: the two values that an ad request for it sends in place of a zone. */
public class AdSpec {
    private final String first;
    private final String second;

    public AdSpec(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
