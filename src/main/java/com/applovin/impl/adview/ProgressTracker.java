/*
 * Keeps one repeating task per id on a main-thread Handler. schedule() replaces any task under
 * that id. Each run checks isEnabled(): if enabled, it reports progress and reposts itself;
 * otherwise it drops itself from the map.
 */
package com.applovin.impl.adview;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Calls each listener on the main thread every period while it is enabled; cancelAll() stops them all. */
public class ProgressTracker {
    public interface ProgressListener {
        void onProgress();

        boolean isEnabled();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> tasks = new HashMap<>();

    public void schedule(final String id, final long periodMillis, final ProgressListener listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (!listener.isEnabled()) {
                    tasks.remove(id);
                    return;
                }
                listener.onProgress();
                // The first call comes one period after scheduling, not at once. With a 500 ms
                // period, progress fires at 500, 1000 and 1500 ms while enabled.
                handler.postDelayed(this, periodMillis);
            }
        };
        Runnable old = tasks.put(id, task);
        if (old != null) handler.removeCallbacks(old);
        handler.postDelayed(task, periodMillis);
    }

    public void cancelAll() {
        for (Runnable task : tasks.values()) handler.removeCallbacks(task);
        tasks.clear();
    }
}
