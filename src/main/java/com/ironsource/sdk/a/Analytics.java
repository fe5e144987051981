/*
 * Lazily created singleton that hands analytics events to an EventReporter; init must run first,
 * otherwise logEvent drops each event with only a debug log.
 */
package com.ironsource.sdk.a;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public final class Analytics {
    private com.ironsource.events.EventReporter reporter;
    private static Analytics instance=null;

    private Analytics() {}

    private static Analytics getInstance() {
        if(instance==null)
            instance = new Analytics();
        return instance;
    }

    public static void init(com.ironsource.events.RequestConfig config, AnalyticsParams params) {
        // A null config leaves any earlier reporter in place, and an exception from the reporter's
        // constructor is printed and swallowed.
        if(config!=null)
            try {
                Analytics manager = getInstance();
                manager.reporter = new com.ironsource.events.EventReporter(config, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static void logEvent(AnalyticsEvents.Event event) {
        // Passes a fresh mutable map because the two-argument form writes the event id into it.
        logEvent(event, new HashMap());
    }

    public static void logEvent(AnalyticsEvents.Event event, Map<String, Object> data) {
        Analytics manager = getInstance();
        if (manager.reporter == null) {
            Log.d(NPStringFog.decode(""), "");
        } else {
            // The id is added only when a map was given; a null map still goes to the reporter as
            // is.
            if(data!=null)
                data.put(NPStringFog.decode(""), event.id);
            manager.reporter.trackEvent(event.name, data);
        }
    }
}
