package com.iab.omid.library.jungroup.walking;

import java.util.ArrayDeque;

/**
 * Runs the send tasks in order: a task given while another runs waits for it
 */
public final class SerialTaskRunner {

    public final ArrayDeque<Runnable> a = new ArrayDeque<>();
    public boolean b;

    public void a(Runnable task) {
        a.add(task);
        if (b) {
            return;
        }
        b = true;
        try {
            while (!a.isEmpty()) {
                a.poll().run();
            }
        } finally {
            b = false;
        }
    }
}
