// Stand-in for the Quack JavaScript object handle (com.koushikdutta.quack, not served): a Rhino object of a QuackContext.
package com.koushikdutta.quack;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

/**
 * Only set is offered here; Quack's handle can also get and call.
 */
public class JavaScriptObject {
    final QuackContext context;
    final ScriptableObject object;

    JavaScriptObject(QuackContext context, ScriptableObject object) {
        this.context = context;
        this.object = object;
    }

    public void set(String name, Object value) {
        context.enter();
        try {
            ScriptableObject.putProperty(object, name, Context.javaToJS(value, object));
        } finally {
            Context.exit();
        }
    }
}
