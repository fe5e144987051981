/*
 * Wraps the string for a listing's end state, fixed once constructed.
 */
package com.draratix.android.sdk.tracking;

/**
 * The state a listing ended in; its value goes into the timings report.
 */
public final class TrackingState {
    public final String value;

    public TrackingState(String value) {
        this.value = value;
    }
}
