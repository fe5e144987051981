/*
 * Contract for a script engine. evaluate returns its value directly, while evaluateScript,
 * runScript and evaluateForResult are Kotlin suspend functions that take a Continuation and may
 * return the suspended marker. exposeToGlobal binds an object to a global name, and close ends the
 * engine.
 */
package com.draratix.android.sdk.core.js;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Runs Javascript for the SDK: synchronous evaluation, suspend calls on the engine's dispatcher,
 * Java objects exposed as JS globals, and listeners for script errors.
 */
public interface JsEngine {

    Object evaluate(String script);

    Object evaluateScript(String script, Continuation<? super Boolean> continuation);

    Object runScript(String script, Continuation<? super Unit> continuation);

    Object evaluateForResult(String script, Continuation<Object> continuation);

    void exposeToGlobal(Object object, String name);

    void addErrorListener(ErrorListener errorListener);

    void removeErrorListener(ErrorListener errorListener);

    boolean isReady();

    void close();
}
