// Stand-in for the Quack JavaScript engine (com.koushikdutta.quack, not served): hands each call on to Mozilla Rhino.
package com.koushikdutta.quack;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public class QuackContext {
    final ContextFactory factory = new ContextFactory();
    final ScriptableObject scope;
    private boolean closed;

    private QuackContext() {
        scope = enter().initStandardObjects();
        Context.exit();
    }

    public static QuackContext create() {
        return new QuackContext();
    }

    // A Rhino context belongs to one thread: each call enters its own and leaves it again.
    Context enter() {
        if (closed) {
            throw new IllegalStateException("QuackContext is closed");
        }
        Context cx = factory.enterContext();
        cx.setOptimizationLevel(-1);
        return cx;
    }

    public Object evaluate(String script) {
        Context cx = enter();
        try {
            Object value = cx.evaluateString(scope, script, "script", 1, null);
            if (value instanceof Wrapper) {
                return ((Wrapper) value).unwrap();
            }
            if (value instanceof CharSequence) {
                return value.toString();
            }
            return value instanceof Undefined ? null : value;
        } finally {
            Context.exit();
        }
    }

    public JavaScriptObject getGlobalObject() {
        return new JavaScriptObject(this, scope);
    }

    /**
     * Only marks this closed so later calls throw; Quack's close also frees its native JavaScript
     * engine.
     */
    public void close() {
        closed = true;
    }
}
