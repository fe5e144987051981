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

    public final StateDispatcher a;
    public final HashSet<String> b;
    public final JSONObject c;
    public final long d;

    public SendStateTask(StateDispatcher dispatcher, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        this.a = dispatcher;
        this.b = sessionIds;
        this.c = state;
        this.d = timestamp;
    }

    @Override
    public void run() {
        for (InternalAdSession session : new ArrayList<>(com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.adSessions)) {
            if (b.contains(session.adSessionId)) {
                Object[] args = {c, d};
                com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance.callJavaScript(session.publisher.getWebView(), NPStringFog.decode(""), args);
            }
        }
    }
}
