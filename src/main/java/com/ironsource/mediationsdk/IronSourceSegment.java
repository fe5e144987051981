/*
 * Immutable segment name; AdUnit appends it to the auction URL as the segment parameter.
 */
package com.ironsource.mediationsdk;

/** The user segment that the app names; it goes with each auction request. */
public final class IronSourceSegment {
    public final String segmentName;

    public IronSourceSegment(String segmentName) {
        this.segmentName = segmentName;
    }
}
