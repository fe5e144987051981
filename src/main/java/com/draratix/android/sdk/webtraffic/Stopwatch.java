/*
 * Times one state: start, stop, then read elapsedMillis.
 */
package com.draratix.android.sdk.webtraffic;

/**
 * Measures the time spent in one state.
 */
public interface Stopwatch {
    void start();

    void stop();

    long elapsedMillis();
}
