/*
 * Holds the shared log level as a static int, zero by default.
 */
package com.iab.omid.library.jungroup;

/**
 * The library's log level
 */
public final class LogSettings {

    public static int level;
}
