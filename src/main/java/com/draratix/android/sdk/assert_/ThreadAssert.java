/*
 * Throws IllegalStateException naming the current thread when the caller's Looper is not the main
 * Looper. A thread without any Looper fails too.
 */
package com.draratix.android.sdk.assert_;

import android.os.Looper;

/**
 * Asserts that the caller runs on the main thread.
 */
public class ThreadAssert {

    public void runningOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("expected the main thread, ran on " + Thread.currentThread().getName());
        }
    }
}
