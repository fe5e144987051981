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

    private final SdkContext a;
    private final Map<QueueType, ScheduledExecutorService> b = new EnumMap<>(QueueType.class);

    public TaskManager(SdkContext sdk) {
        this.a = sdk;
    }

    public void a(com.applovin.impl.sdk.e.BaseAdTask task) {
        a(task, QueueType.a);
    }

    public void a(com.applovin.impl.sdk.e.BaseAdTask task, QueueType queue) {
        a(task, queue, 0);
    }

    public void a(com.applovin.impl.sdk.e.BaseAdTask task, QueueType queue, long delayMillis) {
        a(queue).schedule(() -> {
            try {
                task.run();
            } catch (Throwable failure) {
                a.getLogger().a(task.e(), String.valueOf(task.e()), failure);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    // ---- fullscreen ads ----
    /** As a(task, queue, delay), or, when onMainThread, run on the main thread after the delay. */
    public void a(com.applovin.impl.sdk.e.BaseAdTask task, QueueType queue, long delayMillis, boolean onMainThread) {
        if (onMainThread) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delayMillis);
        } else {
            a(task, queue, delayMillis);
        }
    }

    private synchronized ScheduledExecutorService a(QueueType queue) {
        ScheduledExecutorService executor = b.get(queue);
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, queue.name());
                thread.setDaemon(true);
                return thread;
            });
            b.put(queue, executor);
        }
        return executor;
    }
}
