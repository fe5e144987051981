/*
 * A flag with exactly two values; no other state exists.
 */
package com.ironsource.sdk.f;

/** Whether an instance had been initialized (a) or not (b) when an event was sent. */
public enum InitState {
    a,
    b
}
