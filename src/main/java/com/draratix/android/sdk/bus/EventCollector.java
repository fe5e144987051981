/*
 * Adapts a BusEventHandler to a coroutine flow collector. Each emitted event goes to the handler
 * when no name filter is set or when the event's name equals the filter.
 */
package com.draratix.android.sdk.bus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Hands each collected event to the handler; with a name, only the events of that name.
 */
public final class EventCollector<T extends BusEvent> implements FlowCollector<T> {
    public final BusEventHandler<T> handler;
    public final String name;

    public EventCollector(BusEventHandler<T> handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    @Override
    public Object emit(T event, Continuation<? super Unit> continuation) {
        if (name == null || name.equals(event.name)) {
            handler.onEvent(event);
        }
        // Returns Unit right away, so collection never suspends here. An exception from the
        // handler propagates to the collecting coroutine.
        return Unit.INSTANCE;
    }
}
