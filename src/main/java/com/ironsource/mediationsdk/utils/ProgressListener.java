/*
 * Callbacks of a load timer. BaseSmash turns onTimeout into a load failure and ignores the
 * warning.
 */
package com.ironsource.mediationsdk.utils;

/** Told when a load runs long and when it times out. */
public interface ProgressListener {
    void onTimeout(String reason);

    void onTimeoutWarning();
}
