/*
 * Holds the task runner that TreeWalker queues its state-sending tasks on; lastState starts null
 * and nothing in this class sets it.
 */
package com.iab.omid.library.jungroup.walking;

import org.json.JSONObject;

/**
 * Sends the states that the walker builds, one task after another, and keeps the last state sent
 */
public final class StateDispatcher {

    public JSONObject lastState;
    public final SerialTaskRunner taskRunner;

    public StateDispatcher(SerialTaskRunner queue) {
        this.taskRunner = queue;
    }
}
