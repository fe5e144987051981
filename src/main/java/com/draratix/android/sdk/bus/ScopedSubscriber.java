/*
 * Wraps a shared event flow so a callback can subscribe to it inside a given coroutine scope and
 * later stop. subscribe launches a coroutine in that scope which collects the flow into an
 * EventCollector built from the callback and name, and stores the resulting job. cancel cancels
 * that job and clears it. Because getCoroutineContext returns the scope's context, the collecting
 * coroutine is a child of that scope and also ends when the scope is cancelled.
 */
package com.draratix.android.sdk.bus;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharedFlow;

import obfuse.NPStringFog;

public final class ScopedSubscriber<T extends BusEvent> implements Subscription<T>, CoroutineScope {
    /**
     * Holds only the coroutine started by the latest subscribe; null before the first subscribe
     * and after cancel.
     */
    public Job job;
    public final SharedFlow<T> upstream;
    public final CoroutineScope scope;

    public ScopedSubscriber(SharedFlow<? extends T> upstream, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(upstream, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(scope, NPStringFog.decode(""));
        this.upstream = (SharedFlow<T>) (SharedFlow) upstream;
        this.scope = scope;
    }

    @Override
    public void subscribe(BusEventHandler<T> callback, String name) {
        Intrinsics.checkNotNullParameter(callback, NPStringFog.decode(""));
        // Coroutine body that collects the upstream flow into the callback
        final class CollectTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            @Override
            public Object invoke(Object receiver, Object completion) {
                return new CollectTask((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // State 0 is the first entry. label is set to 1 before collect so that, if collect
                // suspends, the resumed call takes the state-1 branch and only checks for failure.
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    Flow flow = ScopedSubscriber.this.upstream;
                    EventCollector collector = new EventCollector(callback, name);
                    this.label = 1;
                    // Collecting a shared flow does not complete normally, so the coroutine stays
                    // here until it is cancelled.
                    if (flow.collect(collector, this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            }

            public CollectTask(Continuation<? super CollectTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new CollectTask((Continuation) completion);
            }
        }
        this.job = BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectTask(null));
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    @Override
    public void cancel() {
        Job current = job;
        if (current != null) {
            // A null cause makes the job use a default cancellation exception; a second cancel
            // call does nothing, since job is null by then.
            current.cancel((CancellationException) null);
        }
        job = null;
    }
}
