/*
 * Runnable that calls the OM script of each registered session whose id is in sessionIds, passing
 * the same state and timestamp to each. The session list is copied first, so iteration is
 * unaffected if the registry list changes during the calls.
 */
package com.iab.omid.library.jungroup.walking;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;

import java.util.ArrayList;
import java.util.HashSet;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * Sends a view state with its time to the listed sessions
 */
public class SendStateTask implements Runnable {

    public final StateDispatcher dispatcher;
    public final HashSet<String> sessionIds;
    public final JSONObject state;
    public final long timestamp;

    public SendStateTask(StateDispatcher dispatcher, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        this.dispatcher = dispatcher;
        this.sessionIds = sessionIds;
        this.state = state;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Iterates a copy, so sessions added to or removed from the registry during the calls do
        // not disturb this loop.
        for (InternalAdSession session : new ArrayList<>(com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.adSessions)) {
            // Ids with no registered session are ignored, and registered sessions not in the set
            // get nothing.
            if (sessionIds.contains(session.adSessionId)) {
                Object[] args = {state, timestamp};
                com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScript(session.publisher.getWebView(), NPStringFog.decode(""), args);
            }
        }
    }
}
