package com.draratix.android.sdk.bus;

import kotlin.e.b.l;

import kotlinx.coroutines.aj;

import obfuse.NPStringFog;

public final class SubscriberFactory {
    public static final <T extends BusEvent> ScopedSubscriber<T> invoke(kotlinx.coroutines.flow.f<? extends T> upstream, aj scope) {
        l.c(upstream, NPStringFog.decode(""));
        l.c(scope, NPStringFog.decode(""));
        return new ScopedSubscriber<>(upstream, scope);
    }
}
