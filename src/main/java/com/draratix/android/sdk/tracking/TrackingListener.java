/*
 * The start, stop and end-state calls for one listing, with sendReport to pass on the timings
 * collected.
 */
package com.draratix.android.sdk.tracking;

/**
 * Receives the state changes of a listing and reports the time spent in each.
 */
public interface TrackingListener {
    void updateAll(boolean updating);

    void startPrimary(boolean updating);

    void startSecondary(boolean updating);

    void stopSecondary();

    void recordState(TrackingState state);

    void sendReport();
}
