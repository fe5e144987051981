/*
 * Ad size constants looked up by label. Only INTERSTITIAL exists, so fromString returns it for any
 * casing of its label and null for anything else, null included.
 */
package com.applovin.sdk;

/** The size of an ad. */
public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTERSTITIAL");

    private final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /** The size of this label, or null. */
    public static AppLovinAdSize fromString(String label) {
        return INTERSTITIAL.label.equalsIgnoreCase(label) ? INTERSTITIAL : null;
    }
}
