/*
 * Gives the stopwatches their time as a shared Function0; elapsedRealtime is not affected by
 * wall-clock changes, so the difference between two reads stays valid.
 */
package com.draratix.android.sdk.webtraffic;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

/**
 * The stopwatches' clock: milliseconds since boot, sleep included.
 */
public final class DefaultClock implements Function0<Long> {
    public static final DefaultClock INSTANCE = new DefaultClock();

    @Override
    public Long invoke() {
        return SystemClock.elapsedRealtime();
    }
}
