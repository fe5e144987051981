/*
 * Wraps one QuackContext, created in the constructor and left null when creation throws an Error.
 * Every method checks for null first and then does nothing or returns null or false. evaluate runs
 * on the calling thread, while evaluateScript, runScript and evaluateForResult switch to the
 * injected dispatcher through withContext. Exceptions from evaluate and evaluateScript are logged
 * and passed as text to each registered ErrorListener; close releases the context.
 */
package com.draratix.android.sdk.core.js;

import com.draratix.android.sdk.analytics.AnalyticsSink;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;

import obfuse.NPStringFog;

/**
 * An implementation of [JsEngine] using Quack to manage Javascript.
 */
public final class QuackJsEngine implements JsEngine {

    /**
     * Passed to withContext by every suspend method, so those scripts run on its threads rather
     * than the caller's.
     */
    public final CoroutineDispatcher dispatcher;

    public AnalyticsSink analyticsSink;

    /**
     * Null when QuackContext.create failed. It is public and not final, so each method copies it
     * to a local before its null check.
     */
    public QuackContext jsContext;

    /**
     * Walked in insertion order when a failure is reported. Duplicates are allowed, and each copy
     * is notified.
     */
    public final List<ErrorListener> errorListeners;

    @Override
    public Object evaluate(String script) {
        Intrinsics.checkNotNullParameter(script, NPStringFog.decode(""));
        DraraTixLog.d(Intrinsics.stringPlus(NPStringFog.decode(""), script));

        // Returns the script's value, or null when there is no context or evaluation throws an
        // Exception.
        try {
            QuackContext jsContext = this.jsContext;
            if (jsContext != null) {
                return jsContext.evaluate(script);
            }
        } catch (Exception e) {
            DraraTixLog.e(NPStringFog.decode("") + script + NPStringFog.decode("") + e, e);
            for (ErrorListener errorListener : errorListeners) {
                String localizedMessage = e.getLocalizedMessage();
                // Falls back to the string form of the stack-trace array when the exception has no
                // message, so listeners never receive null.
                if (localizedMessage == null) {
                    localizedMessage = e.getStackTrace().toString();
                }

                errorListener.onError(localizedMessage);
            }
        }

        return null;
    }

    public QuackJsEngine(CoroutineDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(dispatcher, NPStringFog.decode(""));

        errorListeners = new ArrayList<ErrorListener>();
        this.dispatcher = dispatcher;

        QuackContext context = null;

        // Catching Error lets the engine be built with a null context instead of failing. An
        // Exception from create is not caught.
        try {
            context = QuackContext.create();
        } catch (Error e) {
            DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), e));
        }
        jsContext = context;
    }

    @Override
    public void removeErrorListener(ErrorListener errorListener) {
        Intrinsics.checkNotNullParameter(errorListener, NPStringFog.decode(""));

        // Removes only the first equal entry, so a listener added twice stays registered once.
        errorListeners.remove(errorListener);
    }

    @Override
    public void addErrorListener(ErrorListener errorListener) {
        Intrinsics.checkNotNullParameter(errorListener, NPStringFog.decode(""));

        errorListeners.add(errorListener);
    }

    @Override
    public Object evaluateScript(String script, Continuation<? super Boolean> continuation) {
        // Suspend block that evaluates the script and reports whether it succeeded.
        final class EvaluateScriptBlock extends SuspendLambda implements Function2<Object, Object, Object> {

            /**
             * Arity 2 matches the receiver-plus-continuation shape that withContext invokes.
             */
            EvaluateScriptBlock(Continuation<? super EvaluateScriptBlock> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);

                QuackContext jsContext = QuackJsEngine.this.jsContext;
                // Without a context it reports false and notifies no listener.
                if (jsContext == null) {
                    DraraTixLog.e(NPStringFog.decode(""));
                    return Boxing.boxBoolean(false);
                }

                boolean success = false;
                try {
                    if (jsContext != null) {
                        jsContext.evaluate(script);
                        success = true;
                    }
                } catch (Exception e) {
                    DraraTixLog.e(NPStringFog.decode(""));
                    for (ErrorListener errorListener : errorListeners) {
                        String localizedMessage = e.getLocalizedMessage();
                        if (localizedMessage == null) {
                            localizedMessage = e.getStackTrace().toString();
                        }

                        errorListener.onError(localizedMessage);
                    }
                }

                // True only when evaluate returned normally; the script's own value is discarded.
                return Boxing.boxBoolean(success);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Builds a fresh block bound to the given completion, as the coroutine machinery
                // does for each start.
                return (Continuation<Unit>) (Continuation) new EvaluateScriptBlock((Continuation) completion);
            }

            @Override
            public final Object invoke(Object receiver, Object completion) {
                // Called by withContext: creates a block for this completion and runs its body at
                // once.
                return ((EvaluateScriptBlock) (Continuation) this.create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // Suspends the caller until the block finishes on the dispatcher, then resumes it with the
        // Boolean.
        return BuildersKt.withContext(dispatcher, new EvaluateScriptBlock(null), continuation);
    }

    public void setAnalyticsSink(AnalyticsSink sink) {
        this.analyticsSink = sink;
    }

    @Override
    public void exposeToGlobal(Object object, String name) {
        Intrinsics.checkNotNullParameter(object, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(name, NPStringFog.decode(""));

        QuackContext jsContext = this.jsContext;
        if (jsContext != null) {
            JavaScriptObject globalObject = jsContext.getGlobalObject();
            if (globalObject != null) {
                // Sets the Java object as a property of the JS global object under name, so
                // scripts reach it as a global. Without a context or global object, the call does
                // nothing.
                globalObject.set(name, object);
            }
        }
    }

    @Override
    public Object runScript(String script, Continuation<? super Unit> continuation) {
        Object result = BuildersKt.withContext(dispatcher, new EvaluateScriptJob(script, this, null), continuation);
        // The suspended marker is passed back so the caller waits. Any other result is replaced by
        // Unit, since runScript yields no value.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }

        return Unit.INSTANCE;
    }

    @Override
    public Object evaluateForResult(String script, Continuation<Object> continuation) {
        // Returns whatever withContext produces: the job's value or the suspended marker.
        return BuildersKt.withContext(dispatcher, new EvaluateScriptForResultJob(script, this, null), continuation);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void close() {
        QuackContext jsContext = this.jsContext;

        if (jsContext != null) {
            // The field is left pointing at the closed context, so later calls reach it rather
            // than taking the null path.
            jsContext.close();
        }
    }
}
