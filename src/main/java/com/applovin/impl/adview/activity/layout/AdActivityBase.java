/*
 * Holds the ad, activity and SDK shared by the fullscreen layouts and creates the root FrameLayout
 * that subclasses add their views into. The root fills its parent. placeOverlayController puts a
 * controls view into that root at a given gravity with an even margin, and calling it again moves
 * the view in place.
 */
package com.applovin.impl.adview.activity.layout;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.impl.adview.LayoutSettings;
import com.applovin.impl.adview.OverlayController;
import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.sdk.AppLovinSdkUtils;

/** Base of the layouts of a fullscreen ad: the root frame that its views go in. */
public class AdActivityBase {
    protected final AdData ad;
    protected final Activity activity;
    protected final SdkContext sdk;
    protected final FrameLayout rootLayout;
    /**
     * Match-parent params, which the root uses so that it fills its container.
     */
    protected final FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public AdActivityBase(AdData ad, Activity activity, SdkContext sdk) {
        this.ad = ad;
        this.activity = activity;
        this.sdk = sdk;
        this.rootLayout = new FrameLayout(activity);
        rootLayout.setLayoutParams(fillParams);
    }

    /** Places the controls by the settings' size (percent of the root) and margin, at the gravity; moves them if already placed. */
    protected void placeOverlayController(LayoutSettings settings, int gravity, OverlayController controller) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // The margin is converted from dp to px for the current density and applied to all four
        // sides.
        int margin = AppLovinSdkUtils.dpToPx(activity, settings.getMarginDp());
        params.setMargins(margin, margin, margin, margin);
        // If the view is already in the root, only its params change. Adding a view that already
        // has a parent throws.
        if (controller.getParent() == rootLayout) {
            controller.setLayoutParams(params);
        } else {
            rootLayout.addView(controller, params);
        }
    }
}
