/*
 * Adds deduplication to SendStateTask: a state equivalent under JsonUtils.isEquivalent to the
 * dispatcher's lastState is dropped. Any other state becomes lastState and is sent. EmptyStateTask
 * and ResetLastStateTask clear lastState so the next state always goes out.
 */
package com.iab.omid.library.jungroup.walking;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Sends the visible state, unless it equals the last one sent
 */
public final class SendVisibleStateTask extends SendStateTask {

    public SendVisibleStateTask(StateDispatcher dispatcher, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        super(dispatcher, sessionIds, state, timestamp);
    }

    @Override
    public void run() {
        // With no last state, the comparison is skipped and the state is always sent.
        if (dispatcher.lastState != null && com.iab.omid.library.jungroup.d.JsonUtils.isEquivalent(dispatcher.lastState, state)) {
            return;
        }
        // lastState is recorded before sending, so the next task compares against this state
        // whatever the sends do.
        dispatcher.lastState = state;
        super.run();
    }
}
