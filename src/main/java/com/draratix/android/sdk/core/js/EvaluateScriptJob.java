/*
 * Runs one JavaScript string in the engine's Quack context for its side effects only and discards
 * any value it produces. It follows the same coroutine shape as the for-result job: invoke builds
 * a fresh instance through create and runs invokeSuspend with Unit. An exception from evaluation
 * is logged and its message is given to each registered error listener.
 */
package com.draratix.android.sdk.core.js;

import com.draratix.android.sdk.utility.DraraTixLog;
import com.koushikdutta.quack.QuackContext;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

public final class EvaluateScriptJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String script;
    public final QuackJsEngine engine;

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((EvaluateScriptJob) (Continuation) this.create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // A failed resume is rethrown before the script is logged or run.
        ResultKt.throwOnFailure(result);

        DraraTixLog.d(Intrinsics.stringPlus(NPStringFog.decode(""), script));
        try {
            QuackContext jsContext = engine.jsContext;
            // A missing context means the script is skipped silently, with no listener call.
            if (jsContext != null) {
                jsContext.evaluate(script);
            }
        } catch (Exception e) {
            DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), e));
            // Every listener receives the same message; a listener that throws stops the rest and
            // propagates out of the job.
            for (ErrorListener errorListener : engine.errorListeners) {
                String localizedMessage = e.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = e.getStackTrace().toString();
                }

                errorListener.onError(localizedMessage);
            }
        }

        // Unit is returned on success, on failure and when no context exists, so the outcome
        // cannot be read from the return value.
        return Unit.INSTANCE;
    }

    public EvaluateScriptJob(String script, QuackJsEngine engine, Continuation<? super EvaluateScriptJob> completion) {
        super(2, (Continuation) completion);

        this.script = script;
        this.engine = engine;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new EvaluateScriptJob(script, engine, (Continuation) completion);
    }
}
