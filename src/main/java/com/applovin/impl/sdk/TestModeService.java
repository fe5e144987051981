package com.applovin.impl.sdk;

/** Test mode (SdkContext.getTestModeService()): whether it is on, and the network it tests. */
public class TestModeService {
    private boolean a;
    private String b;

    public boolean a() {
        return a;
    }

    public String c() {
        return b;
    }

    /** Turns test mode on. */
    public void d() {
        a = true;
    }
}
