/*
 * Holds a test-mode flag and a tested network name; enable only sets the flag, and nothing here
 * turns it off again.
 */
package com.applovin.impl.sdk;

/** Test mode (SdkContext.getTestModeService()): whether it is on, and the network it tests. */
public class TestModeService {
    private boolean enabled;
    private String testedNetwork;

    public boolean isEnabled() {
        return enabled;
    }

    public String getTestedNetwork() {
        return testedNetwork;
    }

    /** Turns test mode on. */
    public void enable() {
        enabled = true;
    }
}
