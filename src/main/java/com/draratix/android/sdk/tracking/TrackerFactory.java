/*
 * Makes one TrackingListener for the listing whose id it is given.
 */
package com.draratix.android.sdk.tracking;

public interface TrackerFactory {
    TrackingListener createTracker(String listingId);
}
