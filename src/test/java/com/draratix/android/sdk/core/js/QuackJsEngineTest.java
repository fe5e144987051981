/*
 * Tests QuackJsEngine, which evaluates JavaScript, exposes Java objects as JS globals, and offers
 * suspending calls besides the blocking evaluate. Script errors are never thrown to the caller:
 * the call returns null, false or Unit, and the message goes to every registered ErrorListener.
 * Globals persist across calls on the same engine, and after close every call fails through the
 * listeners.
 */
package com.draratix.android.sdk.core.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuackJsEngineTest {
    final QuackJsEngine engine = new QuackJsEngine(Dispatchers.getDefault());
    final List<String> errors = new ArrayList<>();
    /**
     * One listener instance is kept so the same reference can be passed to both addErrorListener
     * and removeErrorListener.
     */
    final ErrorListener listener = errors::add;

    /**
     * Runs a suspending engine method from Java by blocking on runBlocking and handing the
     * coroutine's continuation to the call.
     */
    Object await(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<Object>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((kotlin.coroutines.Continuation<Object>) cont));
    }

    @Test
    public void evaluatesScriptsAndExposesJavaObjects() throws Exception {
        StringBuilder log = new StringBuilder();
        // The StringBuilder becomes the global log, so its Java methods can be chained from JS and
        // String(log) reads its contents.
        engine.exposeToGlobal(log, "log");
        assertEquals("ab", engine.evaluate("log.append('a').append('b'); String(log)"));
        assertEquals(3, ((Number) engine.evaluate("1 + 2")).intValue());

        // evaluateScript reports success as true, and the var it declares stays global, so x is
        // readable by the next calls.
        assertEquals(true, await(cont -> engine.evaluateScript("var x = 5", cont)));
        assertEquals(10, ((Number) await(cont -> engine.evaluateForResult("x * 2", cont))).intValue());
        // runScript returns Unit and reassigns the global, as the blocking evaluate of x then
        // shows (7).
        assertEquals(Unit.INSTANCE, await(cont -> engine.runScript("x = 7", cont)));
        assertEquals(7, ((Number) engine.evaluate("x")).intValue());
    }

    @Test
    public void scriptErrorsReachTheListenersUntilRemoved() throws Exception {
        engine.addErrorListener(listener);
        // Each of the four calls fails in a different way, a thrown error, a syntax error, a
        // missing name and a null access, and each yields null, false or nothing plus one listener
        // message.
        assertNull(engine.evaluate("throw new Error('boom')"));
        assertEquals(false, await(cont -> engine.evaluateScript("(", cont)));
        assertNull(await(cont -> engine.evaluateForResult("missing.call()", cont)));
        await(cont -> engine.runScript("null.x", cont));
        assertEquals(4, errors.size());
        assertEquals(true, errors.get(0).contains("boom"));

        // Once removed, the listener gets no further errors, so the count stays at 4.
        engine.removeErrorListener(listener);
        engine.evaluate("throw new Error('again')");
        assertEquals(4, errors.size());
    }

    @Test
    public void aClosedEngineRunsNothing() {
        engine.addErrorListener(listener);
        // After close, evaluate returns null and the attempt is reported to the listener as an
        // error.
        engine.close();
        assertNull(engine.evaluate("1"));
        assertEquals(1, errors.size());
    }
}
