package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.utility.DraraTixLog;

import kotlin.c.b.a.l;
import kotlin.e.a.m;
import kotlin.q;

import kotlinx.coroutines.aj;

import obfuse.NPStringFog;

public final class PostUpdateJob extends l implements m {
    public final String bridgeName;
    public final String name;
    public final String payload;
    public final JsMessageBus bus;
    public final String value;

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((PostUpdateJob) (Object) create((aj) receiver, (kotlin.c.d) completion)).invokeSuspend(q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.c.a.b.a();
        kotlin.m.a(result);
        String prefix = NPStringFog.decode("");
        String bridge = bridgeName;
        String nameLabel = NPStringFog.decode("");
        DraraTixLog.d(prefix + bridge + nameLabel + name + NPStringFog.decode("") + payload);
        // route the message to the appropriate EventChannel
        String target = bridgeName;
        EventChannel channel;
        if (kotlin.e.b.l.a((Object) target, (Object) bus.bannerChannel.getBridgeName())) {
            channel = bus.bannerChannel;
            channel.dispatch(name, value, payload);
        } else if (kotlin.e.b.l.a((Object) target, (Object) bus.webViewChannel.getBridgeName())) {
            channel = bus.webViewChannel;
            channel.dispatch(name, value, payload);
        } else if (kotlin.e.b.l.a((Object) target, (Object) bus.overlayChannel.getBridgeName())) {
            channel = bus.overlayChannel;
            channel.dispatch(name, value, payload);
        } else if (!kotlin.e.b.l.a((Object) target, (Object) bus.fullscreenChannel.getBridgeName())) {
            DraraTixLog.d(NPStringFog.decode("") + bridgeName + nameLabel
                    + name);
        } else {
            channel = bus.fullscreenChannel;
            channel.dispatch(name, value, payload);
        }
        return q.a;
    }

    public PostUpdateJob(String bridgeName, String name, String payload, JsMessageBus bus, String value, kotlin.c.d<? super PostUpdateJob> completion) {
        super(2, (kotlin.c.d) completion);
        this.bridgeName = bridgeName;
        this.name = name;
        this.payload = payload;
        this.bus = bus;
        this.value = value;
    }

    @Override
    public final kotlin.c.d<q> create(Object receiver, kotlin.c.d<?> completion) {
        return (kotlin.c.d<q>) (kotlin.c.d) new PostUpdateJob(bridgeName, name, payload, bus, value, (kotlin.c.d) completion);
    }
}
