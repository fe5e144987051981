package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Helpers for the app: running code on the main thread. */
public final class AppLovinSdkUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppLovinSdkUtils() {
    }

    /** Runs it now when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
