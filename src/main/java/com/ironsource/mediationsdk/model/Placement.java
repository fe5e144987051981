/*
 * Immutable wrapper around a placement name; FullscreenSmash keeps the one passed to showAd.
 */
package com.ironsource.mediationsdk.model;

/** A place in the app where an ad shows; capping counts shows by its name. */
public final class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
