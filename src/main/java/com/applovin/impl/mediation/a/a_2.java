package com.applovin.impl.mediation.a;

/** A mediated ad, as far as the ad-shown notifier (mediation.h) needs it: its ad unit id. */
public class a_2 {
    private final String a;

    public a_2(String adUnitId) {
        this.a = adUnitId;
    }

    /** The ad unit id. */
    public String f() {
        return a;
    }
}
