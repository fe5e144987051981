package com.applovin.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The settings that the app gives the SDK before it starts. */
public class AppLovinSdkSettings {
    private final List<String> a = new ArrayList<>();
    private final Map<String, String> b = new HashMap<>();
    private boolean c;

    /** The ad units to get ready while the SDK starts. */
    public List<String> getInitializationAdUnitIds() {
        return a;
    }

    /** Extra parameters passed on with the SDK's requests. */
    public Map<String, String> getExtraParameters() {
        return b;
    }

    /** Whether mediated ads start muted. */
    public boolean isMuted() {
        return c;
    }

    public void setMuted(boolean muted) {
        this.c = muted;
    }
}
