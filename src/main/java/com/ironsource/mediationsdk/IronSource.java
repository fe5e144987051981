/*
 * Holds the AD_UNIT enum by which the code tells interstitial work from rewarded work.
 */
package com.ironsource.mediationsdk;

/** The mediation layer's names that the app sees. */
public final class IronSource {
    /** The ad units that the mediation layer loads and shows. */
    public enum AD_UNIT {
        INTERSTITIAL,
        REWARDED_VIDEO
    }
}
