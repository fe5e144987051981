/*
 * A mutable settings holder. The list and map getters return the live collections, so callers set
 * ad unit ids and extra parameters by adding to them directly.
 */
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The settings that the app gives the SDK before it starts. */
public class AppLovinSdkSettings {
    private final List<String> initializationAdUnitIds = new ArrayList<>();
    private final Map<String, String> extraParameters = new HashMap<>();
    /**
     * Defaults to false, so ads are not muted until setMuted(true) is called.
     */
    private boolean muted;

    /** The ad units to get ready while the SDK starts. */
    public List<String> getInitializationAdUnitIds() {
        return initializationAdUnitIds;
    }

    /** Extra parameters passed on with the SDK's requests. */
    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    /** Whether mediated ads start muted. */
    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
