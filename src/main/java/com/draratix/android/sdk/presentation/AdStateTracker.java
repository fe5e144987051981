/*
 * Holds the ad's current state in one volatile field, so a write on one thread is seen by readers
 * on other threads.
 */
package com.draratix.android.sdk.presentation;

/**
 * Keeps the state of the ad on screen; null until the ad sets one.
 */
public final class AdStateTracker {
    public volatile AdState state;
}
