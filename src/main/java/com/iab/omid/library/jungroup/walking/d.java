package com.iab.omid.library.jungroup.walking;

import org.json.JSONObject;

/**
 * Sends the states that the walker builds, one task after another, and keeps the last state sent
 */
public final class d {

    public JSONObject a;
    public final c$d b;

    public d(c$d queue) {
        this.b = queue;
    }
}
