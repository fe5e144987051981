package com.applovin.impl.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.impl.sdk.m;

/** A countdown that runs its task on the main thread when it ends; a() cancels it, b() gives the milliseconds left. */
public class e {
    private final Handler a = new Handler(Looper.getMainLooper());
    private final Runnable b;
    private final long c;

    private e(long millis, Runnable task) {
        this.b = task;
        this.c = SystemClock.elapsedRealtime() + millis;
    }

    public static e a(long millis, m sdk, Runnable task) {
        e countdown = new e(millis, task);
        countdown.a.postDelayed(task, millis);
        return countdown;
    }

    public void a() {
        a.removeCallbacks(b);
    }

    public long b() {
        return Math.max(0, c - SystemClock.elapsedRealtime());
    }
}
