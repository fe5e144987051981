/*
 * Holds only the tag enum that every log line carries; API is its sole value.
 */
package com.ironsource.mediationsdk.logger;

/** A log line's source. */
public final class IronSourceLogger {
    public enum IronSourceTag {
        API
    }
}
