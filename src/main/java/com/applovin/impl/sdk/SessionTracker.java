/*
 * Stamps the elapsed-realtime clock when created and reports the time since then. That clock keeps
 * counting through deep sleep and ignores changes to wall-clock time.
 */
package com.applovin.impl.sdk;

import android.os.SystemClock;

/** The app session (SdkContext.getSessionTracker()): since when the SDK runs in it. */
public class SessionTracker {
    private final long startMillis = SystemClock.elapsedRealtime();

    /** The session's length so far, in milliseconds. */
    public Object getElapsedMillis() {
        return SystemClock.elapsedRealtime() - startMillis;
    }
}
