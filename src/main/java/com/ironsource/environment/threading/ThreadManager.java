/*
 * Singleton wrapper around one static main-thread handler and one single-thread executor: post,
 * postDelayed and removeCallbacks all share that handler, and background work runs one task at a
 * time in submission order on its own thread.
 */
package com.ironsource.environment.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on the main thread (now or later) or on a background thread. */
public final class ThreadManager {
    public static final ThreadManager INSTANCE = new ThreadManager();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    private ThreadManager() {
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Drops only posts still pending for this exact runnable; one already running is not
        // stopped.
        mainHandler.removeCallbacks(runnable);
    }

    public void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }
}
