/*
 * Runs tasks on the caller's thread in the order given; a call made while tasks are already
 * running only queues its task, so a task that calls execute never recurses.
 */
package com.iab.omid.library.jungroup.walking;

import java.util.ArrayDeque;

/**
 * Runs the send tasks in order: a task given while another runs waits for it
 */
public final class SerialTaskRunner {

    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public boolean running;

    public void execute(Runnable task) {
        tasks.add(task);
        if (running) {
            return;
        }
        running = true;
        try {
            while (!tasks.isEmpty()) {
                tasks.poll().run();
            }
        } finally {
            // Reset even when a task throws, so the runner is not left stuck; tasks still queued
            // at that point wait for the next execute call.
            running = false;
        }
    }
}
