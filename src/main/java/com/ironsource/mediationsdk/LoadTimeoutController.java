/*
 * start() runs a LoadTimeoutTimer over this controller with the given timeout and interval.
 * Progress holds the flags and listeners that this controller exposes to that timer.
 */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.utils.ProgressListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Watches a load: starts its timeout timer and keeps the listeners and whether they were warned or timed out. */
public final class LoadTimeoutController {
    public final Progress outerController = new Progress();

    public void start(long timeoutMillis, long intervalMillis) {
        new LoadTimeoutTimer(this, timeoutMillis, intervalMillis).start();
    }

    public static final class Progress {
        public boolean finished;
        boolean warned;
        /**
         * Copy-on-write, so listeners can be added while another thread goes through them.
         */
        public final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();
    }
}
