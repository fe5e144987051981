/*
 * Runs one update from the message bus as a coroutine: it logs the update, then hands name, value
 * and payload to whichever of the bus's four channels has a matching bridge name. The body never
 * suspends, so it completes in its first invokeSuspend call. JsMessageBus.postUpdate builds it
 * with a null completion, and launching it makes the coroutine runtime call create for a fresh
 * instance bound to the real completion.
 */
package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.utility.DraraTixLog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import obfuse.NPStringFog;

public final class PostUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String bridgeName;
    public final String name;
    public final String payload;
    public final JsMessageBus bus;
    public final String value;

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((PostUpdateJob) (Object) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure; otherwise the body runs once and
        // returns Unit.
        ResultKt.throwOnFailure(result);
        String prefix = NPStringFog.decode("");
        String nameLabel = NPStringFog.decode("");
        // Only bridge name, name and payload are logged; value is not.
        DraraTixLog.d(prefix + bridgeName + nameLabel + name + NPStringFog.decode("") + payload);
        // route the message to the appropriate EventChannel
        if (Intrinsics.areEqual(bridgeName, bus.bannerChannel.getBridgeName())) {
            bus.bannerChannel.dispatch(name, value, payload);
        } else if (Intrinsics.areEqual(bridgeName, bus.webViewChannel.getBridgeName())) {
            bus.webViewChannel.dispatch(name, value, payload);
        } else if (Intrinsics.areEqual(bridgeName, bus.overlayChannel.getBridgeName())) {
            bus.overlayChannel.dispatch(name, value, payload);
        } else if (!Intrinsics.areEqual(bridgeName, bus.fullscreenChannel.getBridgeName())) {
            DraraTixLog.d(NPStringFog.decode("") + bridgeName + nameLabel
                    + name);
        } else {
            bus.fullscreenChannel.dispatch(name, value, payload);
        }
        return Unit.INSTANCE;
    }

    public PostUpdateJob(String bridgeName, String name, String payload, JsMessageBus bus, String value, Continuation<? super PostUpdateJob> completion) {
        super(2, (Continuation) completion);
        this.bridgeName = bridgeName;
        this.name = name;
        this.payload = payload;
        this.bus = bus;
        this.value = value;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        // All fields are copied into a new instance tied to the given completion, so each launch
        // gets its own job object.
        return (Continuation<Unit>) (Continuation) new PostUpdateJob(bridgeName, name, payload, bus, value, (Continuation) completion);
    }
}
