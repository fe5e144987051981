/*
 * Int constants for the lifecycle states, numbered from NONE as 0 to STOPPED as 4.
 */
package com.ironsource.lifecycle;

/** The app's lifecycle states as ActivityLifecycleManager tracks them. */
public final class LifecycleState {
    public static final int NONE = 0;
    public static final int STARTED = 1;
    public static final int RESUMED = 2;
    public static final int PAUSED = 3;
    public static final int STOPPED = 4;
}
