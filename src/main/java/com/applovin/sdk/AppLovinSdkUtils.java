/*
 * Main-thread helpers built on one shared Handler bound to the main looper, plus a dp-to-pixel
 * conversion.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Helpers of the SDK's public API. */
public class AppLovinSdkUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the runnable on the UI thread: at once when called there, else posted. */
    public static void runOnUiThread(Runnable runnable) {
        // Running inline on the main thread keeps the runnable in order with the caller's own
        // code; from any other thread the runnable is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Runs the runnable on the UI thread after the delay. */
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread, so the runnable never runs inline.
        MAIN.postDelayed(runnable, delayMillis);
    }

    // ---- fullscreen ads ----
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis, Handler handler) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static int dpToPx(android.content.Context context, int dp) {
        // Rounds up, so at density 2.625, 10 dp (26.25 px) becomes 27 px.
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
    }
}
