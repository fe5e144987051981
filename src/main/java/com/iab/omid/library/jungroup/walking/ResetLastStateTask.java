/*
 * Runnable that clears lastState on the walker's dispatcher, so the next visible state is sent
 * even if it matches the one sent before.
 */
package com.iab.omid.library.jungroup.walking;

/**
 * Posted when the last session stops: the walker forgets the last state it sent
 */
public final class ResetLastStateTask implements Runnable {

    public final TreeWalker treeWalker;

    public ResetLastStateTask(TreeWalker walker) {
        this.treeWalker = walker;
    }

    @Override
    public void run() {
        treeWalker.stateDispatcher.lastState = null;
    }
}
