/*
 * Schedules tasks onto lazily created, single-threaded scheduled executors, one per QueueType. The
 * shorter overloads fill in queue a and a delay of zero. Each task is wrapped so that a throwable
 * is logged with the task's tag. The four-argument overload can post the task to the Android main
 * thread instead.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.SdkContext;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The task manager: each queue runs its tasks one after another on its own thread.
 */
public class TaskManager {

    /** The queues: a main, b timeouts, c network, f/g/h ad caching, i ad view postbacks, j debugger. */
    public enum QueueType {a, b, c, f, g, h, i, j}

    private final SdkContext sdk;
    /**
     * Filled only inside the synchronized executorFor, so two first callers cannot create two
     * executors for the same queue.
     */
    private final Map<QueueType, ScheduledExecutorService> executors = new EnumMap<>(QueueType.class);

    public TaskManager(SdkContext sdk) {
        this.sdk = sdk;
    }

    public void execute(com.applovin.impl.sdk.e.BaseAdTask task) {
        execute(task, QueueType.a);
    }

    public void execute(com.applovin.impl.sdk.e.BaseAdTask task, QueueType queue) {
        execute(task, queue, 0);
    }

    public void execute(com.applovin.impl.sdk.e.BaseAdTask task, QueueType queue, long delayMillis) {
        // With delay 0 the task runs as soon as the queue's thread is free. Tasks due at the same
        // time run in the order they were submitted.
        executorFor(queue).schedule(() -> {
            try {
                task.run();
            } catch (Throwable failure) {
                // A one-shot scheduled task would otherwise keep its exception in the unread
                // ScheduledFuture, and the failure would never be logged.
                sdk.getLogger().error(task.getTag(), String.valueOf(task.getTag()), failure);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    // ---- fullscreen ads ----
    /** As a(task, queue, delay), or, when onMainThread, run on the main thread after the delay. */
    public void execute(com.applovin.impl.sdk.e.BaseAdTask task, QueueType queue, long delayMillis, boolean onMainThread) {
        if (onMainThread) {
            // This path ignores queue and skips the catch-and-log wrapper. A new main-looper
            // Handler is made on every call.
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delayMillis);
        } else {
            execute(task, queue, delayMillis);
        }
    }

    private synchronized ScheduledExecutorService executorFor(QueueType queue) {
        ScheduledExecutorService executor = executors.get(queue);
        if (executor == null) {
            // Each thread is named after its queue and marked as a daemon, so it does not keep the
            // process alive. Executors are never shut down in this class.
            executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, queue.name());
                thread.setDaemon(true);
                return thread;
            });
            executors.put(queue, executor);
        }
        return executor;
    }
}
