/*
 * Holds one process-wide static flag that starts false and can be written by any code.
 */
package com.iab.omid.library.ironsrc;

/**
 * Whether the library logs its messages
 */
public final class LogSettings {

    public static boolean enabled;
}
