package com.draratix.android.sdk.core.js;

import com.draratix.android.sdk.utility.DraraTixLog;
import com.koushikdutta.quack.QuackContext;

import kotlin.c.b.a.l;
import kotlin.e.a.m;
import kotlin.q;

import obfuse.NPStringFog;

public final class EvaluateScriptForResultJob extends l implements m {

    public final String script;
    public final JsEngine2 engine;

    @Override
    public Object invoke(Object o, Object o2) {
        return ((EvaluateScriptForResultJob) (kotlin.c.d) this.create(o, (kotlin.c.d) o2)).invokeSuspend(q.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.c.a.b.a();

        kotlin.m.a(result);

        DraraTixLog.d(kotlin.e.b.l.a(NPStringFog.decode(""), (Object)script));
        try {
            QuackContext jsContext = engine.jsContext;
            if (jsContext != null) {
                return jsContext.evaluate(script);
            }
        } catch (Exception e) {
            DraraTixLog.e(NPStringFog.decode("") + script + NPStringFog.decode("") + e, e);

            for (ErrorListener errorListener : engine.errorListeners) {
                String localizedMessage = e.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = e.getStackTrace().toString();
                }

                errorListener.onError(localizedMessage);
            }
        }

        return null;
    }

    public EvaluateScriptForResultJob(String script, JsEngine2 engine, kotlin.c.d<? super EvaluateScriptForResultJob> completion) {
        super(2, (kotlin.c.d) completion);

        this.script = script;
        this.engine = engine;
    }

    @Override
    public final kotlin.c.d<q> create(Object value, kotlin.c.d<?> completion) {
        return (kotlin.c.d<q>) (kotlin.c.d) new EvaluateScriptForResultJob(script, engine, (kotlin.c.d) completion);
    }
}
