package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.core.js.JsEngine;
import com.draratix.android.sdk.utility.DraraTixLog;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import obfuse.NPStringFog;

/**
 * Emits events built from messages to shared flows kept per name.
 *
 * @constructor
 *
 * @property eventName evaluated by the jsEngine to obtain the bridge name
 * @property eventFactory method reference that maps two strings to an object
 * @property jsEngine needed for getting the correct bridge name
 * @property scope used to launch the dispatcher
 */
public final class EventChannel<T> implements CoroutineScope
{
    public final String eventName;
    public final Function2<String, String, BusEvent> eventFactory;
    public final Lazy<String> bridgeName;
    public final Map<String, MutableSharedFlow<T>> flows;
    public final CoroutineScope scope;

    public EventChannel(String eventName, Function2<? super String, ? super String, ? extends BusEvent> eventFactory, JsEngine jsEngine, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(eventName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(eventFactory, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(jsEngine, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(scope, NPStringFog.decode(""));
        this.eventName = eventName;
        this.eventFactory = (Function2<String, String, BusEvent>) eventFactory;
        this.scope = scope;
        this.bridgeName = LazyKt.lazy(new BridgeNameProvider(jsEngine, this));
        this.flows = new LinkedHashMap();
    }


    /**
     * Lazily evaluates the event name in the jsEngine to get the bridge name.
     */
    public final class BridgeNameProvider extends Lambda implements Function0 {
        public final JsEngine jsEngine;
        public final EventChannel channel;

        public BridgeNameProvider(JsEngine jsEngine, EventChannel channel) {
            super(0);
            this.jsEngine = jsEngine;
            this.channel = channel;
        }

        @Override
        public Object invoke() {
            Object bridgeName = this.jsEngine.evaluate(this.channel.eventName);
            if (bridgeName == null) {
                throw new NullPointerException(NPStringFog.decode(""));
            }
            return (String) bridgeName;
        }
    }

    public final String getBridgeName() {
        return (String) this.bridgeName.getValue();
    }

    public final SharedFlow<T> getFlow(String flowName) {
        Intrinsics.checkNotNullParameter(flowName, NPStringFog.decode(""));
        MutableSharedFlow<T> flow = this.flows.get(flowName);
        if (flow == null) {
            flow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
            this.flows.put(flowName, flow);
        }
        return flow;
    }

    /**
     * Builds an event from the key and value and emits it on the flow with the given name.
     * A [BusEvent.KeyValueEvent] is only logged, not emitted.
     *
     * @param flowName key inside the flows map to retrieval of the correct flow
     * @param key first argument passed to the event factory
     * @param value second argument passed to the event factory
     */
    public final void dispatch(String flowName, final String key, final String value) {
        Intrinsics.checkNotNullParameter(flowName, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(key, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(value, NPStringFog.decode(""));
        final MutableSharedFlow<T> flow = (MutableSharedFlow<T>) getFlow(flowName);

        final class EmitTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            EmitTask(Continuation<? super EmitTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public Object invoke(Object scope, Object completion) {
                return new EmitTask((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = this.label;
                if (state != 0) {
                    if (state == 1) {
                        ResultKt.throwOnFailure(result);
                    } else {
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                    BusEvent event = EventChannel.this.eventFactory.invoke(key, value);
                    if (event instanceof BusEvent.KeyValueEvent) {
                        DraraTixLog.d(NPStringFog.decode("") + key + NPStringFog.decode("") + value + NPStringFog.decode("") + ((BusEvent.KeyValueEvent) event).value + NPStringFog.decode(""));
                    } else {
                        this.label = 1;
                        if (flow.emit((T) event, this) == suspended) {
                            return suspended;
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new EmitTask((Continuation) completion);
            }
        }

        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EmitTask(null));
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
