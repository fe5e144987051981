package com.iab.omid.library.jungroup.walking;

import org.json.JSONObject;

/**
 * Sends the states that the walker builds, one task after another, and keeps the last state sent
 */
public final class StateDispatcher {

    public JSONObject a;
    public final SerialTaskRunner b;

    public StateDispatcher(SerialTaskRunner queue) {
        this.b = queue;
    }
}
