/*
 * Contract for registering a handler for events under a name, and cancelling it later.
 */
package com.draratix.android.sdk.bus;

/**
 * A subscription to bus events that can be cancelled.
 */
public interface Subscription<T extends BusEvent> {
    void subscribe(BusEventHandler<T> callback, String name);

    void cancel();
}
