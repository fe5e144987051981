package com.iab.omid.library.jungroup.walking;

/**
 * No session is visible: forgets the last state, so the next visible one is sent
 */
public final class c$e implements Runnable {

    public final d a;

    public c$e(d dispatcher) {
        this.a = dispatcher;
    }

    @Override
    public void run() {
        a.a = null;
    }
}
