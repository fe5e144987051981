/*
 * Resolves a colour resource against the context's theme; this Resources.getColor overload needs
 * API level 23 or higher.
 */
package com.applovin.impl.sdk.utils;

import android.content.Context;

/** Resource helpers. */
public class ResourceUtils {
    /** The colour of a colour resource. */
    public static int getColor(int colorResource, Context context) {
        return context.getResources().getColor(colorResource, context.getTheme());
    }
}
