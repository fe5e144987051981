/*
 * Wraps an AdViewController in a FrameLayout. The constructor builds the controller and adds its
 * WebView so it fills the frame. Every listener setter and renderAd() passes straight to the
 * controller, which holds all the ad state.
 */
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.impl.adview.AdViewController;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/** A view that shows an ad: its controller renders the ad in a WebView that fills the view. */
public class AppLovinAdView extends FrameLayout {
    private final AdViewController controller;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        super(context);
        controller = new AdViewController(sdk.getSdkContext(), context);
        addView(controller.getWebView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AdViewController getController() {
        return controller;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        controller.setAdClickListener(listener);
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        controller.setAdDisplayListener(listener);
    }

    public void renderAd(AppLovinAd ad) {
        controller.renderAd(ad);
    }

    public void destroy() {
        // Detaches the WebView before the controller destroys it, so the frame never holds a
        // destroyed view.
        removeAllViews();
        controller.destroy();
    }
}
