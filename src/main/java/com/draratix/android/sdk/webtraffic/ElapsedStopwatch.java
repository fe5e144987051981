/*
 * Accumulates elapsed time across any number of start/stop intervals, reading time from an
 * injected clock function. Only differences between readings are used, so the clock's origin does
 * not matter. start and stop are each idempotent, and elapsedMillis can be read at any time,
 * including while running.
 */
package com.draratix.android.sdk.webtraffic;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class ElapsedStopwatch implements Stopwatch {
    public final Function0<Long> clock;
    public long accumulatedMillis;
    public boolean running;
    public long startedAt;

    public ElapsedStopwatch(Function0<Long> clock) {
        Intrinsics.checkNotNullParameter(clock, NPStringFog.decode(""));
        this.clock = clock;
    }

    // Default-arguments constructor: bit 0 of the mask selects the default clock.
    public ElapsedStopwatch(Function0 clock, int defaultsMask) {
        // Any mask without bit 0 passes the clock through, where a null would fail the check in
        // the main constructor.
        this((defaultsMask & 1) != 0 ? DefaultClock.INSTANCE : clock);
    }

    @Override // com.draratix.android.sdk.webtraffic.Stopwatch
    public void stop() {
        if (this.running) {
            // Clearing the flag first makes elapsedMillis return only the stored total, so the
            // current interval is added exactly once. For example, a total of 300 started at 1000
            // and stopped at 1500 gives 800.
            this.running = false;
            this.accumulatedMillis = elapsedMillis() + (this.clock.invoke() - this.startedAt);
        }
    }

    @Override // com.draratix.android.sdk.webtraffic.Stopwatch
    public void start() {
        if (!this.running) {
            this.running = true;
            this.startedAt = this.clock.invoke();
        }
    }

    @Override // com.draratix.android.sdk.webtraffic.Stopwatch
    public long elapsedMillis() {
        if (!this.running) {
            return this.accumulatedMillis;
        }
        // While running, the open interval is added on each read without being stored, so repeated
        // reads increase over time.
        return this.accumulatedMillis + (this.clock.invoke() - this.startedAt);
    }
}
