package com.applovin.impl.sdk.ad;

/** An ad spec: the two values that an ad request for it sends in place of a zone. */
public class AdSpec {
    private final String a;
    private final String b;

    public AdSpec(String first, String second) {
        this.a = first;
        this.b = second;
    }

    public String a() {
        return a;
    }

    public String c() {
        return b;
    }
}
