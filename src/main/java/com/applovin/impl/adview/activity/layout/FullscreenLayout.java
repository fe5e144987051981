/*
 * Builds the view tree for a fullscreen ad inside the inherited root FrameLayout. The order of the
 * addView calls sets the stacking order: the ad view and the AppLovinAdView go in first, then the
 * optional media view, the overlay controller, the close button, the VAST overlay and the progress
 * bar on top. Sizes, gravities and fades come from the ad data and the SDK settings. Once the root
 * layout is filled it is attached either to a given container or as the activity's content view.
 * showOverlay later reveals the countdown view and places the controller again.
 */
package com.applovin.impl.adview.activity.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinAdView;
import com.applovin.impl.adview.AdMediaView;
import com.applovin.impl.adview.AdOverlayView;
import com.applovin.impl.adview.LayoutSettings;
import com.applovin.impl.adview.OverlayController;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.utils.DisplayUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.ViewAnimator;
import com.applovin.impl.sdk.utils.ViewUtils;
import com.applovin.sdk.AppLovinSdkUtils;

public class FullscreenLayout extends AdActivityBase {

    public FullscreenLayout(AdData ad, Activity activity, SdkContext sdk) {
        super(ad, activity, sdk);
    }

    public void layoutAdViews(ImageView closeButton, OverlayController controller, AdMediaView adMediaView, AdOverlayView vastOverlayView, ProgressBar vastProgressBar,
                              final View adView, AppLovinAdView appLovinAdView, ViewGroup mediaViewContainer) {

        FrameLayout.LayoutParams adParams;
        // Docked positions stretch along one edge and wrap the other dimension; any other position
        // falls back to the inherited fill parameters.
        if (ad.getAdPosition() == AdData.AdPosition.TOP) {
            adParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        } else if (ad.getAdPosition() == AdData.AdPosition.BOTTOM) {
            adParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else if (ad.getAdPosition() == AdData.AdPosition.LEFT) {
            adParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
        } else if (ad.getAdPosition() == AdData.AdPosition.RIGHT) {
            adParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        } else {
            adParams = fillParams;
        }

        // A FrameLayout draws later children over earlier ones, so this branch decides which of
        // the two ad views ends up on top.
        if (ad.isAdViewInForeground()) {
            // First add the AppLovinAdView, which ends up behind the ad view
            appLovinAdView.setLayoutParams(fillParams);
            rootLayout.addView(appLovinAdView);

            // Block touches to the views beneath.
            final View interceptor = new View(activity);
            interceptor.setLayoutParams(fillParams);
            // Alpha 254 of 255 makes this layer almost fully opaque black, which hides the
            // AppLovinAdView underneath it.
            interceptor.setBackgroundColor(Color.argb(254, 0, 0, 0));
            interceptor.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    // Returning true consumes every touch that reaches this layer, so none gets
                    // through to the AppLovinAdView below; the ad view added after it is offered
                    // touches first.
                    return true;
                }
            });
            rootLayout.addView(interceptor);

            // Add ad view last
            adView.setLayoutParams(adParams);
            rootLayout.addView(adView);
        } else {
            adView.setLayoutParams(adParams);
            rootLayout.addView(adView);

            // Here the AppLovinAdView is stacked above the ad view but added as INVISIBLE, so the
            // ad view is what shows.
            appLovinAdView.setLayoutParams(fillParams);
            rootLayout.addView(appLovinAdView);
            appLovinAdView.setVisibility(View.INVISIBLE);
        }

        if (adMediaView != null) {
            LayoutSettings layoutSettings = ad.getLayoutSettings();

            // The percent settings become fractions; for example 50 and 25 on a 1080 by 1920 area
            // give a 540 by 480 media view after the int casts truncate.
            final double videoSizePercentWidth = layoutSettings.getWidthPercent() / 100.0;
            final double videoSizePercentHeight = layoutSettings.getHeightPercent() / 100.0;

            final int mediaSizeWidth, mediaSizeHeight;
            // When the ad is embedded, the container's current size is the base; otherwise the
            // full screen size from DisplayUtils is used.
            if (mediaViewContainer != null) {
                mediaSizeWidth = mediaViewContainer.getWidth();
                mediaSizeHeight = mediaViewContainer.getHeight();
            } else {
                final Point adViewPoint = DisplayUtils.getScreenSize(activity);
                mediaSizeWidth = adViewPoint.x;
                mediaSizeHeight = adViewPoint.y;
            }

            final FrameLayout.LayoutParams adVideoLayout = new FrameLayout.LayoutParams((int) (mediaSizeWidth * videoSizePercentWidth), (int) (mediaSizeHeight * videoSizePercentHeight), layoutSettings.getGravity());
            // One dp margin is converted to pixels for this display and applied on all four sides.
            int mediaViewMargins = AppLovinSdkUtils.dpToPx(activity, layoutSettings.getMarginDp());
            adVideoLayout.setMargins(mediaViewMargins, mediaViewMargins, mediaViewMargins, mediaViewMargins);

            rootLayout.addView(adMediaView, adVideoLayout);

            // With a positive delay the media view starts invisible and fades in once the delay
            // has passed; with zero or less it shows at once and is not animated.
            if (layoutSettings.getFadeInDelaySeconds() > 0.0f) {
                adMediaView.setVisibility(View.INVISIBLE);
                final long showDelayMillis = Utils.secondsToMillisLong(layoutSettings.getFadeInDelaySeconds());
                final long fadeDurationMillis = layoutSettings.getFadeInDurationMillis();
                AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewAnimator.fadeIn(adMediaView, fadeDurationMillis, null);
                    }
                }, showDelayMillis);
            }

            // The fade-out is scheduled separately from the fade-in and only for a positive delay,
            // so without one the media view stays up.
            if (layoutSettings.getFadeOutDelaySeconds() > 0.0f) {
                final long hideDelayMillis = Utils.secondsToMillisLong(layoutSettings.getFadeOutDelaySeconds());
                final long fadeDurationMillis = layoutSettings.getFadeOutDurationMillis();
                AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewAnimator.fadeOut(adMediaView, fadeDurationMillis, null);
                    }
                }, hideDelayMillis);
            }
        }

        if (controller != null) {
            // The controller goes in the top corner chosen by the ad's layout flag; the actual
            // placement is done by the inherited placeOverlayController.
            final int gravity = Gravity.TOP | (ad.isLayoutOverlayOnLeft() ? Gravity.LEFT : Gravity.RIGHT);
            placeOverlayController(ad.getOverlaySettings(), gravity, controller);
        }

        // Add close button
        if (closeButton != null) {
            // Size and margin settings are read in dp and converted to pixels, while the gravity
            // setting is used directly as a Gravity value.
            int closeButtonSize = AppLovinSdkUtils.dpToPx(activity, sdk.getSetting(SettingKeys.CLOSE_BUTTON_SIZE).intValue());
            final FrameLayout.LayoutParams closeButtonLayoutParams =
                    new FrameLayout.LayoutParams(closeButtonSize,
                            closeButtonSize,
                            sdk.getSetting(SettingKeys.CLOSE_BUTTON_GRAVITY).intValue());
            int closeButtonMargin = AppLovinSdkUtils.dpToPx(activity, sdk.getSetting(SettingKeys.CLOSE_BUTTON_MARGIN).intValue());
            closeButtonLayoutParams.setMargins(closeButtonMargin, closeButtonMargin, closeButtonMargin, closeButtonMargin);
            rootLayout.addView(closeButton, closeButtonLayoutParams);
        }

        if (vastOverlayView != null) {
            // The VAST overlay is added after the close button, so it covers the full root and is
            // drawn above everything added before it.
            rootLayout.addView(vastOverlayView, fillParams);
        }

        if (vastProgressBar != null) {
            // The bar height is 20 raw pixels, and the bottom-margin setting is applied as-is,
            // with no dp conversion.
            FrameLayout.LayoutParams vastProgressBarParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 20, Gravity.BOTTOM);
            vastProgressBarParams.setMargins(0, 0, 0, sdk.getSetting(SettingKeys.PROGRESS_BAR_MARGIN_BOTTOM).intValue());
            rootLayout.addView(vastProgressBar, vastProgressBarParams);
        }

        // Attaching comes last, so the root is complete before it is shown; with a container, the
        // activity's content view is left as it was.
        if (mediaViewContainer != null) {
            mediaViewContainer.addView(rootLayout);
        } else {
            activity.setContentView(rootLayout);
        }
    }

    /**
     * Makes the countdown view visible, raises it above its siblings in the root layout and places
     * the controller again, this time using the ad's overlay-side flag rather than the layout flag
     * used in layoutAdViews.
     */
    public void showOverlay(OverlayController controller, View countdownView) {
        if (countdownView != null) countdownView.setVisibility(View.VISIBLE);

        ViewUtils.bringToFront(rootLayout, countdownView);

        if (controller != null) {
            final int gravity = (ad.isOverlayOnLeft() ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
            placeOverlayController(ad.getOverlaySettings(), gravity, controller);
        }
    }
}
