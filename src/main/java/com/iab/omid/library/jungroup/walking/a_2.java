package com.iab.omid.library.jungroup.walking;

/**
 * Posted when the last session stops: the walker forgets the last state it sent
 */
public final class a_2 implements Runnable {

    public final b a;

    public a_2(b walker) {
        this.a = walker;
    }

    @Override
    public void run() {
        a.e_3.a = null;
    }
}
