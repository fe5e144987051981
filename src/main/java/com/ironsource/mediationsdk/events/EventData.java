/*
 * Immutable event record whose extra data is never null.
 */
package com.ironsource.mediationsdk.events;

import org.json.JSONObject;

/** One event: its id, when it happened and its extra data (kept as JSON). */
public class EventData {
    private final int eventId;
    private final long timestamp;
    private final JSONObject additionalData;

    public EventData(int eventId, long timestamp, JSONObject additionalData) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        // A null argument becomes an empty object, so getAdditionalData always returns JSON text,
        // "{}" when there is no extra data.
        this.additionalData = additionalData == null ? new JSONObject() : additionalData;
    }

    public int getEventId() {
        return eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** The extra data as JSON text. */
    public String getAdditionalData() {
        // Serializes on each call. The stored object is the one the caller passed in, not a copy.
        return additionalData.toString();
    }
}
