/*
 * Schedules a delayed task and returns a handle to it. The handle's end time comes from the
 * monotonic elapsed-real-time clock at creation. Cancelling only sets a flag that the task checks
 * just before it runs.
 */
package com.applovin.impl.sdk.utils;

import android.os.SystemClock;

import com.applovin.impl.sdk.e.TaskManager;
import com.applovin.impl.sdk.e.RunnableTask;
import com.applovin.impl.sdk.SdkContext;

import java.util.concurrent.atomic.AtomicBoolean;

/** Runs a Runnable on a background queue after a delay; the countdown returned cancels it (cancel()) and tells the milliseconds left (getMillisLeft()). */
public class Countdown {
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final long endMillis;

    private Countdown(long delayMillis) {
        this.endMillis = SystemClock.elapsedRealtime() + delayMillis;
    }

    public static Countdown start(long delayMillis, SdkContext sdk, final Runnable runnable) {
        final Countdown countdown = new Countdown(delayMillis);
        sdk.getTaskManager().execute(new RunnableTask(sdk, new Runnable() {
            @Override
            public void run() {
                // The flag is checked only when the delay ends, so a cancel after the runnable has
                // started does not stop it.
                if (!countdown.cancelled.get()) runnable.run();
            }
        }), TaskManager.QueueType.b, delayMillis);
        return countdown;
    }

    public void cancel() {
        cancelled.set(true);
    }

    public long getMillisLeft() {
        // Clamped at 0 once the end time has passed; it keeps counting down even after cancel.
        return Math.max(0, endMillis - SystemClock.elapsedRealtime());
    }
}
