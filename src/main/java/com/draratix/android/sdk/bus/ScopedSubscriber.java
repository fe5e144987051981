package com.draratix.android.sdk.bus;

import kotlin.e.a.m;
import kotlin.e.b.l;
import kotlin.q;

import kotlinx.coroutines.aj;
import kotlinx.coroutines.bq;

import obfuse.NPStringFog;

public final class ScopedSubscriber<T extends BusEvent> implements Subscription<T>, aj {
    public bq job;
    public final kotlinx.coroutines.flow.f<T> upstream;
    public final aj scope;

    public ScopedSubscriber(kotlinx.coroutines.flow.f<? extends T> upstream, aj scope) {
        l.c(upstream, NPStringFog.decode(""));
        l.c(scope, NPStringFog.decode(""));
        this.upstream = (kotlinx.coroutines.flow.f<T>) (kotlinx.coroutines.flow.f) upstream;
        this.scope = scope;
    }

    @Override
    public void subscribe(BusEventHandler<T> callback, String name) {
        l.c(callback, NPStringFog.decode(""));
        // Coroutine body that collects the upstream flow into the callback
        final class CollectTask extends kotlin.c.b.a.l implements m {
            public int label;

            @Override
            public Object invoke(Object receiverArg, Object completionArg) {
                aj receiver = (aj) receiverArg;
                kotlin.c.d completion = (kotlin.c.d) completionArg;
                return new CollectTask(completion).invokeSuspend(q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = kotlin.c.a.b.a();
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                    kotlin.m.a(result);
                } else {
                    kotlin.m.a(result);
                    kotlinx.coroutines.flow.b flow = ScopedSubscriber.this.upstream;
                    EventCollector collector = new EventCollector(callback, name);
                    this.label = 1;
                    if (flow.a(collector, this) == suspended) {
                        return suspended;
                    }
                }
                return q.a;
            }

            public CollectTask(kotlin.c.d<? super CollectTask> completion) {
                super(2, (kotlin.c.d) completion);
            }

            @Override
            public final kotlin.c.d<q> create(Object value, kotlin.c.d<?> completion) {
                return (kotlin.c.d<q>) (kotlin.c.d) new CollectTask((kotlin.c.d) completion);
            }
        }
        this.job = kotlinx.coroutines.h.a(this, null, null, new CollectTask(null), 3, null);
    }

    @Override
    public kotlin.c.g getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    @Override
    public void cancel() {
        bq current = job;
        if (current != null) {
            bq.a_2.a(current, null, 1, null);
        }
        job = null;
    }
}
