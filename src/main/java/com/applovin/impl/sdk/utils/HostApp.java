/*
 * Reads the host app's version name from the package manager through the SDK context's application
 * context. Any lookup failure becomes null.
 */
package com.applovin.impl.sdk.utils;

import android.content.Context;

import com.applovin.impl.sdk.SdkContext;

/** The host app. */
public class HostApp {

    /** The app's version name, or null when the package manager does not know the app. */
    public static Object getVersionName(SdkContext sdk) {
        Context context = sdk.getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception unknown) {
            // Any failure becomes null here, including an unknown package, so callers must handle
            // null rather than an exception.
            return null;
        }
    }
}
