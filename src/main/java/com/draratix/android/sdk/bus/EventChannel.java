package com.draratix.android.sdk.bus;

import com.draratix.android.sdk.core.js.JsEngine;
import com.draratix.android.sdk.utility.DraraTixLog;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.e.a.m;
import kotlin.e.b.l;
import kotlin.g_2;
import kotlin.h_2;
import kotlin.q;

import kotlinx.coroutines.aj;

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
public final class EventChannel<T> implements aj
{
    public final String eventName;
    public final m<String, String, BusEvent> eventFactory;
    public final g_2 bridgeName;
    public final Map<String, kotlinx.coroutines.flow.d<T>> flows;
    public final aj scope;

    public EventChannel(String eventName, m<? super String, ? super String, ? extends BusEvent> eventFactory, JsEngine jsEngine, aj scope) {
        l.c(eventName, NPStringFog.decode(""));
        l.c(eventFactory, NPStringFog.decode(""));
        l.c(jsEngine, NPStringFog.decode(""));
        l.c(scope, NPStringFog.decode(""));
        this.eventName = eventName;
        this.eventFactory = (m<String, String, BusEvent>) eventFactory;
        this.scope = scope;
        this.bridgeName = h_2.a(new BridgeNameProvider(jsEngine, this));
        this.flows = new LinkedHashMap();
    }


    /**
     * Lazily evaluates the event name in the jsEngine to get the bridge name.
     */
    public final class BridgeNameProvider extends kotlin.e.b.m implements kotlin.e.a.a_2 {
        public final JsEngine jsEngine;
        public final EventChannel channel;

        public BridgeNameProvider(JsEngine jsEngine, EventChannel channel) {
            super(0);
            this.jsEngine = jsEngine;
            this.channel = channel;
        }

        @Override
        public Object invoke() {
            Object bridgeName = this.jsEngine.c(this.channel.eventName);
            if (bridgeName == null) {
                throw new NullPointerException(NPStringFog.decode(""));
            }
            return (String) bridgeName;
        }
    }

    public final String getBridgeName() {
        return (String) this.bridgeName.a();
    }

    public final kotlinx.coroutines.flow.f<T> getFlow(String flowName) {
        l.c(flowName, NPStringFog.decode(""));
        Object flow = this.flows.get(flowName);
        if (flow == null) {
            flow = kotlinx.coroutines.flow.h.a(0, 0, null, 6, null);
            ((Map) this.flows).put(flowName, flow);
        }
        return (kotlinx.coroutines.flow.f) flow;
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
        l.c(flowName, NPStringFog.decode(""));
        l.c(key, NPStringFog.decode(""));
        l.c(value, NPStringFog.decode(""));
        final kotlinx.coroutines.flow.d<T> flow = (kotlinx.coroutines.flow.d<T>) getFlow(flowName);

        final class EmitTask extends kotlin.c.b.a.l implements m {
            public int label;

            EmitTask(kotlin.c.d<? super EmitTask> completion) {
                super(2, (kotlin.c.d) completion);
            }

            @Override
            public Object invoke(Object scope, Object completion) {
                return new EmitTask((kotlin.c.d) completion).invokeSuspend(q.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = kotlin.c.a.b.a();
                int state = this.label;
                if (state != 0) {
                    if (state == 1) {
                        kotlin.m.a(result);
                    } else {
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                } else {
                    kotlin.m.a(result);
                    BusEvent event = (BusEvent) EventChannel.this.eventFactory.invoke(key, value);
                    if (event instanceof BusEvent.KeyValueEvent) {
                        DraraTixLog.d(NPStringFog.decode("") + key + NPStringFog.decode("") + value + NPStringFog.decode("") + ((BusEvent.KeyValueEvent) event).value + NPStringFog.decode(""));
                    } else {
                        kotlinx.coroutines.flow.d<T> target = flow;
                        this.label = 1;
                        if (target.emit((T) event, this) == suspended) {
                            return suspended;
                        }
                    }
                }
                return q.a;
            }

            @Override
            public final kotlin.c.d<q> create(Object value, kotlin.c.d<?> completion) {
                return (kotlin.c.d<q>) (kotlin.c.d) new EmitTask((kotlin.c.d) completion);
            }
        }

        kotlinx.coroutines.h.a(this, null, null, new EmitTask(null), 3, null);
    }

    @Override
    public kotlin.c.g getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
