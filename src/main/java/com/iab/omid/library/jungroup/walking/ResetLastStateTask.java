package com.iab.omid.library.jungroup.walking;

/**
 * Posted when the last session stops: the walker forgets the last state it sent
 */
public final class ResetLastStateTask implements Runnable {

    public final TreeWalker a;

    public ResetLastStateTask(TreeWalker walker) {
        this.a = walker;
    }

    @Override
    public void run() {
        a.stateDispatcher.a = null;
    }
}
