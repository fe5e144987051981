package com.applovin.impl.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.impl.sdk.SdkContext;

/** A timer that runs its task once on the main thread after its time; c() pauses it, b() resumes it. */
public class PausableTimer {
    private final Handler a = new Handler(Looper.getMainLooper());
    private final Runnable b;
    private long c;
    private long d;
    private boolean e;

    private PausableTimer(long millis, Runnable task) {
        this.c = millis;
        this.b = new Runnable() {
            @Override
            public void run() {
                e = true;
                task.run();
            }
        };
    }

    public static PausableTimer a(long millis, SdkContext sdk, Runnable task) {
        PausableTimer timer = new PausableTimer(millis, task);
        timer.b();
        return timer;
    }

    /** Resumes: the time left starts running again. */
    public synchronized void b() {
        if (e) return;
        a.removeCallbacks(b);
        d = SystemClock.elapsedRealtime();
        a.postDelayed(b, c);
    }

    /** Pauses: keeps the time left. */
    public synchronized void c() {
        if (e) return;
        a.removeCallbacks(b);
        c = Math.max(0, c - (SystemClock.elapsedRealtime() - d));
    }
}
