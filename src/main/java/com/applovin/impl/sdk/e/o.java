package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.m;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The task manager: each queue runs its tasks one after another on its own thread.
 */
public class o {

    /** The queues: a main, b timeouts, c network, f/g/h ad caching, i ad view postbacks, j debugger. */
    public enum a_2 {a, b, c, f, g, h, i, j}

    private final m a;
    private final Map<a_2, ScheduledExecutorService> b = new EnumMap<>(a_2.class);

    public o(m sdk) {
        this.a = sdk;
    }

    public void a(com.applovin.impl.sdk.e.a_2 task) {
        a(task, a_2.a);
    }

    public void a(com.applovin.impl.sdk.e.a_2 task, a_2 queue) {
        a(task, queue, 0);
    }

    public void a(com.applovin.impl.sdk.e.a_2 task, a_2 queue, long delayMillis) {
        a(queue).schedule(() -> {
            try {
                task.run();
            } catch (Throwable failure) {
                a.A().a(task.e(), String.valueOf(task.e()), failure);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    // ---- fullscreen ads ----
    /** As a(task, queue, delay), or, when onMainThread, run on the main thread after the delay. */
    public void a(com.applovin.impl.sdk.e.a_2 task, a_2 queue, long delayMillis, boolean onMainThread) {
        if (onMainThread) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, delayMillis);
        } else {
            a(task, queue, delayMillis);
        }
    }

    private synchronized ScheduledExecutorService a(a_2 queue) {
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
