package com.iab.omid.library.jungroup.walking;

import com.iab.omid.library.jungroup.adsession.l;

import java.util.ArrayList;
import java.util.HashSet;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * Sends a view state with its time to the listed sessions
 */
public class c$f implements Runnable {

    public final d a;
    public final HashSet<String> b;
    public final JSONObject c;
    public final long d;

    public c$f(d dispatcher, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        this.a = dispatcher;
        this.b = sessionIds;
        this.c = state;
        this.d = timestamp;
    }

    @Override
    public void run() {
        for (l session : new ArrayList<>(com.iab.omid.library.jungroup.b.a_2.c.a)) {
            if (b.contains(session.h)) {
                Object[] args = {c, d};
                com.iab.omid.library.jungroup.b.f.a.a(session.e_3.c(), NPStringFog.decode(""), args);
            }
        }
    }
}
