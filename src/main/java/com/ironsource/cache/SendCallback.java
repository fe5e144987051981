/*
 * A single method receives both the batch of events and a flag for the server's answer.
 */
package com.ironsource.cache;

import com.ironsource.mediationsdk.events.EventData;

import java.util.ArrayList;

/** Told which events a PostEventsTask sent and whether the server took them. */
public interface SendCallback {
    void onEventsSent(ArrayList<EventData> events, boolean success);
}
