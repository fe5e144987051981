/*
 * Keeps a growing in-memory log with one formatted line per postback outcome. Both methods lock
 * the instance, and getEntries returns a copy, so readers can walk the list while other threads
 * keep recording.
 */
package com.applovin.impl.sdk.network;

import java.util.ArrayList;
import java.util.List;

/** The results of the postbacks that ask to be recorded (SdkContext.getPostbackHistory()), newest last, for the debugger. */
public class PostbackHistory {
    private final List<String> entries = new ArrayList<>();

    public synchronized void record(String type, String url, int code, Object response, String error, boolean success) {
        entries.add(type + " " + url + " " + code + (success ? " ok" : " failed: " + error));
    }

    public synchronized List<String> getEntries() {
        return new ArrayList<>(entries);
    }
}
