/*
 * Builds the view tree of a fullscreen ad without video on AdActivityBase's rootLayout. The ad
 * view fills it and an optional close button sits top right. The finished tree goes into a given
 * container or becomes the activity's content.
 */
package com.applovin.impl.adview.activity.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.adview.activity.layout.AdActivityBase;
import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.sdk.AppLovinSdkUtils;

/** The layout of a fullscreen ad without video: the ad view fills the screen, the close button in its top right corner. */
public class HtmlAdLayout extends AdActivityBase {
    public HtmlAdLayout(AdData ad, Activity activity, SdkContext sdk) {
        super(ad, activity, sdk);
    }

    /** Lays out the views and puts them in the container, or, without one, makes them the activity's content. */
    public void layoutAdViews(com.applovin.impl.adview.SkipButton closeButton, AppLovinAdView adView, ViewGroup container) {
        // Call this once: a view that already has a parent cannot be added again.
        rootLayout.addView(adView, fillParams);
        if (closeButton != null) {
            // A 10 dp margin on every side keeps the button off the screen edge; at density 2 that
            // is 20 px.
            int margin = AppLovinSdkUtils.dpToPx(activity, 10);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            params.setMargins(margin, margin, margin, margin);
            rootLayout.addView(closeButton, params);
        }
        if (container != null) {
            container.addView(rootLayout);
        } else {
            activity.setContentView(rootLayout);
        }
    }
}
