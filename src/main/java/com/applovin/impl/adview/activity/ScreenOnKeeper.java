/*
 * Adds FLAG_KEEP_SCREEN_ON to the activity's window, so the display stays on while that window is
 * visible. Nothing happens when the activity or its window is null, and the ad is not read.
 */
package com.applovin.impl.adview.activity;

import android.app.Activity;
import android.view.WindowManager;

import com.applovin.impl.sdk.ad.AdData;

/** Readies the activity of a shown ad: its screen stays on while the ad shows. */
public class ScreenOnKeeper {
    private final Activity activity;

    public ScreenOnKeeper(Activity activity) {
        this.activity = activity;
    }

    public void keepScreenOn(AdData ad) {
        if (activity != null && activity.getWindow() != null) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
