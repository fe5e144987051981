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
        ResultKt.throwOnFailure(result);
        String prefix = NPStringFog.decode("");
        String bridge = bridgeName;
        String nameLabel = NPStringFog.decode("");
        DraraTixLog.d(prefix + bridge + nameLabel + name + NPStringFog.decode("") + payload);
        // route the message to the appropriate EventChannel
        String target = bridgeName;
        EventChannel channel;
        if (Intrinsics.areEqual((Object) target, (Object) bus.bannerChannel.getBridgeName())) {
            channel = bus.bannerChannel;
            channel.dispatch(name, value, payload);
        } else if (Intrinsics.areEqual((Object) target, (Object) bus.webViewChannel.getBridgeName())) {
            channel = bus.webViewChannel;
            channel.dispatch(name, value, payload);
        } else if (Intrinsics.areEqual((Object) target, (Object) bus.overlayChannel.getBridgeName())) {
            channel = bus.overlayChannel;
            channel.dispatch(name, value, payload);
        } else if (!Intrinsics.areEqual((Object) target, (Object) bus.fullscreenChannel.getBridgeName())) {
            DraraTixLog.d(NPStringFog.decode("") + bridgeName + nameLabel
                    + name);
        } else {
            channel = bus.fullscreenChannel;
            channel.dispatch(name, value, payload);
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
        return (Continuation<Unit>) (Continuation) new PostUpdateJob(bridgeName, name, payload, bus, value, (Continuation) completion);
    }
}
