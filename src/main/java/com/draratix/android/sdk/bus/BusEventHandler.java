/*
 * Callback contract that receives one event at a time, typed to the subscribed event class.
 */
package com.draratix.android.sdk.bus;

/**
 * Receives the bus events of a subscription.
 */
public interface BusEventHandler<T extends BusEvent> {
    void onEvent(T event);
}
