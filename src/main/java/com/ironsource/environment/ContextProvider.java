/*
 * Eager singleton holding one context: updateAppContext stores the given context's application
 * context rather than the context itself, ignores null, and getApplicationContext returns null
 * until the first update.
 */
package com.ironsource.environment;

import android.content.Context;

/** Keeps the application context for the code that has none at hand. */
public final class ContextProvider {
    private static final ContextProvider instance = new ContextProvider();
    private Context applicationContext;

    public static ContextProvider getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void updateAppContext(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
    }
}
