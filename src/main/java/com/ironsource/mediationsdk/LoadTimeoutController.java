package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.utils.ProgressListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Watches a load: starts its timeout timer and keeps the listeners and whether they were warned or timed out. */
final class LoadTimeoutController {
    final Progress outerController = new Progress();

    LoadTimeoutTimer start(long timeoutMillis, long intervalMillis) {
        LoadTimeoutTimer timer = new LoadTimeoutTimer(this, timeoutMillis, intervalMillis);
        timer.start();
        return timer;
    }

    static final class Progress {
        boolean finished;
        boolean warned;
        final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();
    }
}
