/*
 * Writes each event's type and its Bundle to the SDK logger at warning level; the event is neither
 * sent nor stored.
 */
package com.applovin.impl.sdk;

import android.os.Bundle;

/** Tracks the SDK's internal events (SdkContext.getEventTracker()): each goes to the log with its values. */
public class EventTracker {
    private final SdkContext sdk;

    public EventTracker(SdkContext sdk) {
        this.sdk = sdk;
    }

    public void trackEvent(Bundle values, String type) {
        sdk.getLogger().warning("EventTracker", "Event " + type + ": " + values);
    }
}
