/*
 * Both fades go through one private helper that animates alpha with the view's
 * ViewPropertyAnimator. fadeIn first makes the view transparent and visible, so the fade starts
 * from zero. fadeOut sets the view INVISIBLE after the fade, which keeps its layout space, and
 * then runs the caller's runnable.
 */
package com.applovin.impl.sdk.utils;

import android.view.View;

/** Fades views in and out; the runnable, if any, runs when the fade ends. */
public class ViewAnimator {
    public static void fadeIn(View view, long durationMillis, Runnable then) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        fade(view, 1f, durationMillis, then);
    }

    public static void fadeOut(final View view, long durationMillis, final Runnable then) {
        fade(view, 0f, durationMillis, new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                if (then != null) then.run();
            }
        });
    }

    private static void fade(View view, float alpha, long durationMillis, Runnable then) {
        // withEndAction runs only when the animation ends, not when it is cancelled. A cancelled
        // fadeOut therefore leaves the view visible and skips the runnable.
        view.animate().alpha(alpha).setDuration(durationMillis).withEndAction(then);
    }
}
