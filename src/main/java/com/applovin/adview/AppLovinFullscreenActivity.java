/*
 * Shows a fullscreen ad in its own activity. show() stores the ad, the SDK context and the
 * listeners in a static slot and returns the intent. onCreate() takes that slot once, clears it
 * and asks AbstractAdActivity.launchAd() for a presenter. When the callback delivers the
 * presenter, it is kept, AppKilledService is started and the ad is shown. From then on, lifecycle,
 * focus, key, configuration and back events are forwarded to it while it is non-null. Only one
 * request can wait at a time: a second show() before the activity starts replaces the first.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.adview.activity.ads.AbstractAdActivity;
import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.AppKilledService;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * The activity that shows a fullscreen ad. The app hands it the ad to show (show()) and starts it;
 * it launches the ad's presenter, shows it as its content and forwards its lifecycle to it.
 */
public class AppLovinFullscreenActivity extends Activity {
    /** The ad to show next and its listeners, set by show(). */
    private static volatile Request pending;

    private AbstractAdActivity presenter;

    private static class Request {
        final AdData ad;
        final SdkContext sdk;
        final AppLovinAdClickListener clickListener;
        final AppLovinAdDisplayListener displayListener;
        final AppLovinAdVideoPlaybackListener videoPlaybackListener;

        Request(AdData ad, SdkContext sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
            this.ad = ad;
            this.sdk = sdk;
            this.clickListener = clickListener;
            this.displayListener = displayListener;
            this.videoPlaybackListener = videoPlaybackListener;
        }
    }

    /** Hands over the ad and its listeners; the returned intent starts the activity that shows it. */
    public static Intent show(AdData ad, SdkContext sdk, AppLovinAdClickListener clickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        pending = new Request(ad, sdk, clickListener, displayListener, videoPlaybackListener);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from the application context, which is
        // not an activity.
        return new Intent(sdk.getApplicationContext(), AppLovinFullscreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The presenter of the ad shown, or null. */
    public AbstractAdActivity getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is read and cleared together, so a second instance never reuses it. With
        // nothing pending, for example in a fresh process where the static slot is empty, the
        // activity closes at once.
        final Request request = pending;
        pending = null;
        if (request == null) {
            finish();
            return;
        }
        // Until the callback runs, presenter stays null, so the lifecycle calls forwarded below do
        // nothing.
        AbstractAdActivity.launchAd(request.ad, request.clickListener, request.displayListener, request.videoPlaybackListener, request.sdk, this, new AbstractAdActivity.LaunchCallback() {
            @Override
            public void onLaunched(AbstractAdActivity launched) {
                presenter = launched;
                AppKilledService.sdk = request.sdk;
                startService(new Intent(AppLovinFullscreenActivity.this, AppKilledService.class));
                // onShow() runs only after the presenter is stored, so events forwarded from then
                // on reach it.
                launched.onShow();
            }

            @Override
            public void onLaunchFailed(String reason, Throwable failure) {
                request.sdk.getLogger().error("AppLovinFullscreenActivity", "Failed to launch the ad: " + reason, failure);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the presenter is called before the superclass; on the way up (onStart,
        // onResume) the superclass runs first.
        if (presenter != null) presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (presenter != null) presenter.onStop();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (presenter != null) presenter.onFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter only logs key events; the result always comes from the superclass, so keys
        // keep their default handling.
        if (presenter != null) presenter.logKeyEvent(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (presenter != null) presenter.logConfigurationChange(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The first back press dismisses the ad. Once the presenter reports it dismissed, or when
        // there is no presenter, back closes the activity as usual.
        if (presenter != null && !presenter.isDismissed()) {
            presenter.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // onHide() precedes destroyView(), and the field is then cleared so no later callback
            // reaches a destroyed presenter.
            presenter.onHide();
            presenter.destroyView();
            presenter = null;
        }
        super.onDestroy();
    }
}
