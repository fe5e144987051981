/*
 * Routes bridge messages from JavaScript through JsMessageBus to Kotlin flows. JS calls postUpdate
 * on a global the bus installs. A channel dispatches a raw JSON string for an ad id and a bridge
 * name, and each subscriber gets the parsed messages of its own flow. The scope and the engine
 * both run unconfined, so dispatch and delivery finish before the next line of the test. Coroutine
 * failures are collected in a list so the tests can assert on them.
 */
package com.draratix.android.sdk.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draratix.android.sdk.core.js.QuackJsEngine;
import com.draratix.android.sdk.fullscreen.FullscreenMessage;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsMessageBusTest {
    /**
     * Filled by the scope's exception handler, so a coroutine that throws is recorded here instead
     * of failing the test thread.
     */
    final List<Throwable> failures = new ArrayList<>();
    /**
     * The unconfined dispatcher runs collectors inline, so each dispatch has been delivered by the
     * time the next assertion runs.
     */
    final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined().plus(
            CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, e) -> {
                failures.add(e);
                return Unit.INSTANCE;
            })));
    final QuackJsEngine engine = new QuackJsEngine(Dispatchers.getUnconfined());
    final JsMessageBus bus = new JsMessageBus(engine, scope);

    @Test
    public void jsPostsUpdatesToTheBus() {
        // the bus is a JS global under its hidden name ""
        assertEquals(true, engine.evaluate("this[''].postUpdate('bridge', 'name', 'value', '{}')"));
        // each channel's bridge name comes from its hidden script "", which yields nothing: routing stops there
        assertEquals(1, failures.size());
        // The handler received exactly one NullPointerException, raised during routing after the
        // call returned.
        assertTrue(failures.get(0) instanceof NullPointerException);
    }

    @Test
    public void subscribersReceiveTheParsedMessagesOfTheirFlow() {
        List<BusEvent> all = new ArrayList<>();
        List<BusEvent> named = new ArrayList<>();
        // A null filter receives every message in the "ad" flow, whatever bridge name it carries.
        ScopedSubscriber<FullscreenMessage> subscriber = SubscriberFactory.invoke(bus.fullscreenMessages("ad"), scope);
        subscriber.subscribe(all::add, null);
        // This subscriber filters on the bridge name "other", and every dispatch below uses
        // "bridge", so it should receive nothing.
        SubscriberFactory.invoke(bus.fullscreenMessages("ad"), scope).subscribe(named::add, "other");

        // Of these three dispatches only the first reaches the subscribers: "not json" produces no
        // FullscreenMessage, and "elsewhere" is another ad id's flow.
        bus.fullscreenChannel.dispatch("ad", "bridge", "{\"webViewLoadFinished\": {\"\": \"done\"}}");
        bus.fullscreenChannel.dispatch("ad", "bridge", "not json");
        bus.fullscreenChannel.dispatch("elsewhere", "bridge", "{\"setClosable\": {\"\": true}}");
        assertEquals(1, all.size());
        FullscreenMessage.WebViewLoadFinished loaded = (FullscreenMessage.WebViewLoadFinished) all.get(0);
        assertEquals("bridge", loaded.name);
        assertEquals("done", loaded.value);
        assertEquals(0, named.size());

        // After cancel, a valid message for the same flow is no longer delivered, so the count
        // stays at 1.
        subscriber.cancel();
        bus.fullscreenChannel.dispatch("ad", "bridge", "{\"webViewLoadFinished\": {\"\": \"again\"}}");
        assertEquals(1, all.size());
        assertEquals(0, failures.size());
    }
}
