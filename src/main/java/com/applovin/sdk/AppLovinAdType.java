/*
 * Ad type constants with a case-insensitive lookup from label; an unknown or null label gives
 * null.
 */
package com.applovin.sdk;

/** The type of an ad: regular, or rewarded (incentivized). */
public final class AppLovinAdType {
    public static final AppLovinAdType REGULAR = new AppLovinAdType("REGULAR");
    public static final AppLovinAdType INCENTIVIZED = new AppLovinAdType("INCENTIVIZED");
    public static final AppLovinAdType AUTO_INCENTIVIZED = new AppLovinAdType("AUTO_INCENTIVIZED");

    private final String label;

    private AppLovinAdType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /** The type of this label, or null. */
    public static AppLovinAdType fromString(String label) {
        // Each constant is checked against its own full label, so "INCENTIVIZED" never matches
        // AUTO_INCENTIVIZED, and the order of the checks does not change the result.
        if (REGULAR.label.equalsIgnoreCase(label)) return REGULAR;
        if (AUTO_INCENTIVIZED.label.equalsIgnoreCase(label)) return AUTO_INCENTIVIZED;
        return INCENTIVIZED.label.equalsIgnoreCase(label) ? INCENTIVIZED : null;
    }
}
