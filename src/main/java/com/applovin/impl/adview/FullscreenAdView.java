/*
 * An AppLovinAdView built on an activity context and painted black, so any area the WebView leaves
 * uncovered shows black.
 */
package com.applovin.impl.adview;

import android.app.Activity;
import android.graphics.Color;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/** The ad view of a fullscreen ad: on black, in its activity. */
public class FullscreenAdView extends AppLovinAdView {
    public FullscreenAdView(AppLovinSdk sdk, AppLovinAdSize size, Activity activity) {
        super(sdk, size, activity);
        setBackgroundColor(Color.BLACK);
    }
}
