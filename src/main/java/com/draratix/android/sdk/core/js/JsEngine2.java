package com.draratix.android.sdk.core.js;

import com.draratix.android.sdk.analytics.AnalyticsSink;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.a.m;
import kotlin.e.b.l;
import kotlin.q;

import kotlinx.coroutines.ae;
import kotlinx.coroutines.h;

import obfuse.NPStringFog;

/**
 * An implementation of [JsEngine] using Quack to manage Javascript.
 */
public final class JsEngine2 implements JsEngine {

    public final ae scope;

    public AnalyticsSink analyticsSink;

    public QuackContext jsContext;

    public final List<ErrorListener> errorListeners;

    @Override
    public Object evaluate(String script) {
        l.c(script, NPStringFog.decode(""));
        DraraTixLog.d(l.a(NPStringFog.decode(""), (Object)script));

        try {
            QuackContext jsContext = this.jsContext;
            if (jsContext != null) {
                return jsContext.evaluate(script);
            }
        } catch (Exception e) {
            DraraTixLog.e(NPStringFog.decode("") + script + NPStringFog.decode("") + e, e);
            for (ErrorListener errorListener : errorListeners) {
                String localizedMessage = e.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = e.getStackTrace().toString();
                }

                errorListener.onError(localizedMessage);
            }
        }

        return null;
    }

    public JsEngine2(ae scope) {
        l.c(scope, NPStringFog.decode(""));

        errorListeners = new ArrayList<ErrorListener>();
        this.scope = scope;

        QuackContext create = null;

        try {
            create = QuackContext.create();
        } catch (Error e) {
            DraraTixLog.e(l.a(NPStringFog.decode(""), e));
        }
        jsContext = create;
    }

    @Override
    public void removeErrorListener(ErrorListener errorListener) {
        l.c(errorListener, NPStringFog.decode(""));

        errorListeners.remove(errorListener);
    }

    @Override
    public void addErrorListener(ErrorListener errorListener) {
        l.c(errorListener, NPStringFog.decode(""));

        errorListeners.add(errorListener);
    }

    @Override
    public Object evaluateScript(String script, kotlin.c.d<? super Boolean> continuation) {
        // Suspend block that evaluates the script and reports whether it succeeded.
        final class EvaluateScriptBlock extends kotlin.c.b.a.l implements m {

            EvaluateScriptBlock(kotlin.c.d<? super EvaluateScriptBlock> completion) {
                super(2, (kotlin.c.d) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                kotlin.c.a.b.a();
                kotlin.m.a(result);

                QuackContext jsContext = JsEngine2.this.jsContext;
                if (jsContext == null) {
                    DraraTixLog.e(NPStringFog.decode(""));
                    return kotlin.c.b.a.b.a(false);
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

                return kotlin.c.b.a.b.a(success);
            }

            @Override
            public final kotlin.c.d<q> create(Object value, kotlin.c.d<?> completion) {
                return (kotlin.c.d<q>) (kotlin.c.d) new EvaluateScriptBlock((kotlin.c.d) completion);
            }

            @Override
            public final Object invoke(Object o, Object o2) {
                return ((EvaluateScriptBlock) (kotlin.c.d) this.create(o, (kotlin.c.d) o2)).invokeSuspend(q.a);
            }
        }
        return h.a(scope, new EvaluateScriptBlock(null), continuation);
    }

    public void setAnalyticsSink(AnalyticsSink sink) {
        this.analyticsSink = sink;
    }

    @Override
    public void exposeToGlobal(Object object, String name) {
        l.c(object, NPStringFog.decode(""));
        l.c(name, NPStringFog.decode(""));

        QuackContext jsContext = this.jsContext;
        if (jsContext != null) {
            JavaScriptObject globalObject = jsContext.getGlobalObject();
            if (globalObject != null) {
                globalObject.set(name, object);
            }
        }
    }

    @Override
    public Object runScript(String script, kotlin.c.d<? super q> continuation) {
        Object result = h.a(scope, new EvaluateScriptJob(script, this, null), continuation);
        if (result == kotlin.c.a.b.a()) {
            return result;
        }

        return q.a;
    }

    @Override
    public Object evaluateForResult(String script, kotlin.c.d<Object> continuation) {
        return h.a(scope, new EvaluateScriptForResultJob(script, this, null), continuation);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void close() {
        QuackContext jsContext = this.jsContext;

        if (jsContext != null) {
            jsContext.close();
        }
    }
}
