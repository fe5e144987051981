/*
 * Static helper that builds a ScopedSubscriber for a flow and scope after checking both are
 * non-null, and adds nothing else.
 */
package com.draratix.android.sdk.bus;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.SharedFlow;

import obfuse.NPStringFog;

public final class SubscriberFactory {
    public static final <T extends BusEvent> ScopedSubscriber<T> invoke(SharedFlow<? extends T> upstream, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(upstream, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(scope, NPStringFog.decode(""));
        return new ScopedSubscriber<>(upstream, scope);
    }
}
