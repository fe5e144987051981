/*
 * Holds no state; the nested Mode class only groups three int constants with the values 0, 1 and
 * 2.
 */
package com.ironsource.sdk.model;

/** How the debug tools reach the web controller. */
public final class ConnectionMode {
    /** The modes of the "controller" preference: 0, 1, anything else. */
    public static final class Mode {
        public static final int PRIMARY = 0;
        public static final int SECONDARY = 1;
        public static final int TERTIARY = 2;
    }
}
