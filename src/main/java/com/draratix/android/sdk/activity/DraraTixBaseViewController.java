/*
 * Holds what every full-screen ad controller needs and the steps they share, and leaves starting
 * the ad and running scripts to subclasses. The activity calls setupLayout first, then either
 * restoreState or startAd. It forwards onResume and onPause to the web view and calls onDestroy
 * last. The controller is also a coroutine scope that borrows the injected scope's context. Every
 * end of the ad goes through finishAd, which reports finishReason and then finishes the activity;
 * closeWithError only sets that reason first.
 */
package com.draratix.android.sdk.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.draratix.android.sdk.analytics.AdFinishReason;
import com.draratix.android.sdk.analytics.AnalyticsController;
import com.draratix.android.sdk.api.data.Ad;
import com.draratix.android.sdk.api.data.AdResponse;
import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.core.js.JsEngine;
import com.draratix.android.sdk.fullscreen.FullscreenMessage;
import com.draratix.android.sdk.network.NetworkConnectionMonitor;
import com.draratix.android.sdk.om.OpenMeasurementController;
import com.draratix.android.sdk.powersavemode.PowerSaveModeListener;
import com.draratix.android.sdk.presentation.AdPresentationDelegate;
import com.draratix.android.sdk.presentation.AdState;
import com.draratix.android.sdk.presentation.AdStateTracker;
import com.draratix.android.sdk.utility.AppLifecycleHelper;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.webview.DraraTixWebView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * What every full-screen ad controller shares: the activity and its container, the ad's web view, the
 * ad's state, the error dialog, saving and restoring the state, and the end of the ad.
 */
public abstract class DraraTixBaseViewController implements CoroutineScope, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Bundle keys shared by saveState and restoreState; if the two sides used different keys, a
     * re-created activity would come back with nothing.
     */
    static final String KEY_SAVED_STATE = "draratix.savedState";
    static final String KEY_SAVED_HTML = "draratix.savedHtml";
    static final String KEY_CONTENT_URL = "draratix.contentUrl";

    public final AppCompatActivity activity;
    public final ControllerListener controllerListener;
    public final AdPresentationDelegate presentationDelegate;
    public final String placementName;
    public final PowerSaveModeListener powerSaveModeListener;
    public final AnalyticsController analyticsController;
    public final DraraTixWebView webView;
    public final OpenMeasurementController adSession;
    public final Ad ad;
    public final CoroutineScope scope;
    public final ThreadAssert threadAssert;
    public final NetworkConnectionMonitor connectionMonitor;
    public final AppLifecycleHelper lifecycleHelper;
    public final AdStateTracker adStateTracker;
    public final JsEngine jsEngine;
    public final Flow<? extends FullscreenMessage> fullScreenEvents;
    public final String catalogFrameParams;
    /**
     * One presenter per controller; it keeps the dialog it showed so that onDestroy can dismiss
     * it.
     */
    public final ErrorDialogPresenter dialogPresenter = new ErrorDialogPresenter();
    /**
     * Built in the constructor from the activity, so it exists before setupLayout makes it the
     * content view.
     */
    public final RelativeLayout container;

    /**
     * Mutable state for one showing. savedHtml and contentUrl survive re-creation through
     * saveState, and finishReason stays null unless closeWithError sets it.
     */
    public String viewingId;
    public AdResponse adResponse;
    public String contentUrl;
    public String adUnitId;
    public boolean hasError;
    public boolean hasSavedState;
    public String savedHtml;
    public boolean isRewarded;
    public AdFinishReason finishReason;

    public DraraTixBaseViewController(AppCompatActivity activity, Bundle savedInstanceState,
            ControllerListener controllerListener, AdPresentationDelegate presentationDelegate, String placementName,
            PowerSaveModeListener powerSaveModeListener, AnalyticsController analyticsController,
            DraraTixWebView webView, OpenMeasurementController adSession, Ad ad, CoroutineScope scope,
            ThreadAssert threadAssert, NetworkConnectionMonitor connectionMonitor, AppLifecycleHelper lifecycleHelper,
            AdStateTracker adStateTracker, JsEngine jsEngine, Flow<? extends FullscreenMessage> fullScreenEvents,
            String catalogFrameParams) {
        this.activity = activity;
        this.controllerListener = controllerListener;
        this.presentationDelegate = presentationDelegate;
        this.placementName = placementName;
        this.powerSaveModeListener = powerSaveModeListener;
        this.analyticsController = analyticsController;
        this.webView = webView;
        this.adSession = adSession;
        this.ad = ad;
        this.scope = scope;
        this.threadAssert = threadAssert;
        this.connectionMonitor = connectionMonitor;
        this.lifecycleHelper = lifecycleHelper;
        this.adStateTracker = adStateTracker;
        this.jsEngine = jsEngine;
        this.fullScreenEvents = fullScreenEvents;
        this.catalogFrameParams = catalogFrameParams;
        this.container = new RelativeLayout(activity);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Uses the injected scope's context, so coroutines launched on this controller are
        // children of that scope and are cancelled with it.
        return scope.getCoroutineContext();
    }

    public void setViewingId(String viewingId) {
        this.viewingId = viewingId;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public ViewGroup.LayoutParams getContainerParams() {
        // Builds a new match-parent params object on every call, so a caller can change it without
        // affecting other callers.
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setState(AdState state) {
        // Writes the shared tracker, so any other holder of the same AdStateTracker sees the new
        // state at once.
        adStateTracker.state = state;
    }

    /** Runs a script in the ad's web content. */
    public abstract void runJavascript(String script);

    public void sendLifecycleEvent(String event) {
        // The event text runs as it stands, so it must already be a complete script.
        runJavascript(event);
    }

    /** Sets the container as the activity's content and follows its layout. */
    public void setupLayout() {
        activity.setContentView(container);
        // Registers this controller for the container's layout passes; onDestroy removes it again.
        container.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Does nothing here; a subclass overrides it to react when the container is laid out.
     */
    @Override
    public void onGlobalLayout() {
    }

    public abstract void startAd();

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        // First undoes the registration made by setupLayout, then dismisses any dialog that is
        // showing and releases the web view, which must not be used after destroy, and the JS
        // engine.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dialogPresenter.dismiss();
        webView.destroy();
        jsEngine.close();
    }

    /** Keeps what the web view shows, for an activity that is re-created. */
    public void saveState(Bundle outState) {
        // The flag lets restoreState tell a real saved state from a bundle without one, because
        // getBoolean returns false for a missing key.
        outState.putBoolean(KEY_SAVED_STATE, true);
        outState.putString(KEY_SAVED_HTML, savedHtml);
        outState.putString(KEY_CONTENT_URL, contentUrl);
    }

    public void restoreState(Bundle savedInstanceState) {
        // Missing keys give false and null, so a bundle without these entries leaves hasSavedState
        // false and both strings null.
        hasSavedState = savedInstanceState.getBoolean(KEY_SAVED_STATE);
        savedHtml = savedInstanceState.getString(KEY_SAVED_HTML);
        contentUrl = savedInstanceState.getString(KEY_CONTENT_URL);
    }

    public void openUrl(String url) {
        try {
            // Any app that handles the URI may open it. If no app can, the failure is only logged
            // and the ad stays on screen.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            DraraTixLog.e("no app opens " + url, e);
        }
    }

    /** Ends the ad, telling the listener the reason. */
    public Object closeWithError(AdFinishReason reason, Continuation<? super Unit> completion) {
        // Sets the reason before finishAd reads it, and returns Unit at once because nothing here
        // suspends.
        DraraTixLog.e("ad closed: " + reason);
        finishReason = reason;
        finishAd();
        return Unit.INSTANCE;
    }

    public void finishAd() {
        // Reports before finishing so that the listener can still set the activity's result; a
        // null reason means the ad ended normally.
        controllerListener.onAdFinished(finishReason);
        activity.finish();
    }

    /** Told when the ad ends: the reason, or null when it ended normally. */
    public interface ControllerListener {
        void onAdFinished(AdFinishReason reason);
    }
}
