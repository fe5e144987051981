package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.utils.ProgressListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Watches a load: starts its timeout timer and keeps the listeners and whether they were warned or timed out. */
final class LoadTimeoutController {
    final Progress outerController = new Progress();

    void start(long timeoutMillis, long intervalMillis) {
        new LoadTimeoutTimer(this, timeoutMillis, intervalMillis).start();
    }

    static final class Progress {
        boolean finished;
        boolean warned;
        final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();
    }
}
