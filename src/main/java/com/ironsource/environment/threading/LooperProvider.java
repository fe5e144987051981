/*
 * Always hands out the main looper, so handlers built on it deliver on the main thread.
 */
package com.ironsource.environment.threading;

import android.os.Looper;

/** Gives the looper that callbacks are delivered on: the main thread's. */
public final class LooperProvider {
    public static Looper getLooper() {
        return Looper.getMainLooper();
    }
}
