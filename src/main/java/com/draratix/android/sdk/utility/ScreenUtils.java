/*
 * Converts dp to pixels by the display density and rounds: 10 dp at density 2.625 is 26.25, which
 * gives 26.
 */
package com.draratix.android.sdk.utility;

import android.content.Context;

/**
 * Screen measures.
 */
public final class ScreenUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
