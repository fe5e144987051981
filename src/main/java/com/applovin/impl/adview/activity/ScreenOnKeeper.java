package com.applovin.impl.adview.activity;

import android.app.Activity;
import android.view.WindowManager;

import com.applovin.impl.sdk.ad.AdData;

/** Readies the activity of a shown ad: its screen stays on while the ad shows. */
public class ScreenOnKeeper {
    private final Activity a;

    public ScreenOnKeeper(Activity activity) {
        this.a = activity;
    }

    public void a(AdData ad) {
        if (a != null && a.getWindow() != null) a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
