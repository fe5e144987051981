/*
 * Runnable that clears the dispatcher's lastState, so the next SendVisibleStateTask sends even a
 * state equal to the one sent before.
 */
package com.iab.omid.library.jungroup.walking;

/**
 * No session is visible: forgets the last state, so the next visible one is sent
 */
public final class EmptyStateTask implements Runnable {

    public final StateDispatcher dispatcher;

    public EmptyStateTask(StateDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.lastState = null;
    }
}
