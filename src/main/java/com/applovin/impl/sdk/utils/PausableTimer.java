/*
 * Runs a task once on the main looper after a delay that counts down only while the timer is
 * resumed. start builds the timer and resumes it. pause cancels the post and stores the time left;
 * resume posts again for that remainder. The done flag is set just before the task runs and turns
 * both calls into no-ops afterwards. Both methods are synchronized because they share the time
 * fields.
 */
package com.applovin.impl.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.impl.sdk.SdkContext;

/** A timer that runs its task once on the main thread after its time; pause() pauses it, resume() resumes it. */
public class PausableTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runner;
    private long millisLeft;
    private long resumedAtMillis;
    private boolean done;

    private PausableTimer(long millis, Runnable task) {
        this.millisLeft = millis;
        this.runner = new Runnable() {
            @Override
            public void run() {
                done = true;
                task.run();
            }
        };
    }

    public static PausableTimer start(long millis, SdkContext sdk, Runnable task) {
        PausableTimer timer = new PausableTimer(millis, task);
        timer.resume();
        return timer;
    }

    /** Resumes: the time left starts running again. */
    public synchronized void resume() {
        if (done) return;
        // Removing first keeps two resumes in a row from queueing the task twice.
        handler.removeCallbacks(runner);
        resumedAtMillis = SystemClock.elapsedRealtime();
        handler.postDelayed(runner, millisLeft);
    }

    /** Pauses: keeps the time left. */
    public synchronized void pause() {
        if (done) return;
        handler.removeCallbacks(runner);
        // Example: 5000 ms left and a pause 1200 ms after resuming leaves 3800. max stops the
        // value from going negative when the pause comes after the deadline.
        millisLeft = Math.max(0, millisLeft - (SystemClock.elapsedRealtime() - resumedAtMillis));
    }
}
