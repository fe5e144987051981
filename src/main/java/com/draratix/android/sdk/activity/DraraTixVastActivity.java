/*
 * Sets up one VAST ad for its activity. onCreate reads the intent extras and builds the coroutine
 * scope, the measurement session, the JS engine and the web view, then creates the controller.
 * After that it creates the web view controller and the two JS interfaces, which need the
 * controller. The static preloadManager and eventSender are shared by every instance and outlive
 * the activity. Lifecycle callbacks are forwarded to the controller, and the controller calls
 * onAdFinished back to set the result before it finishes the activity.
 */
package com.draratix.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draratix.android.sdk.analytics.AdFinishReason;
import com.draratix.android.sdk.analytics.AnalyticsController;
import com.draratix.android.sdk.analytics.ClientErrorReporter;
import com.draratix.android.sdk.analytics.EventController;
import com.draratix.android.sdk.analytics.EventSender;
import com.draratix.android.sdk.api.data.Ad;
import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.bus.JsMessageBus;
import com.draratix.android.sdk.core.js.QuackJsEngine;
import com.draratix.android.sdk.jsAlertDialog.AlertDialogPresenterImpl;
import com.draratix.android.sdk.jsAlertDialog.AlertDialogViewImpl;
import com.draratix.android.sdk.jsAlertDialog.ViewLifecycle;
import com.draratix.android.sdk.jsinterface.AdJsInterface;
import com.draratix.android.sdk.jsinterface.MraidJsInterface;
import com.draratix.android.sdk.network.NetworkConnectionMonitor;
import com.draratix.android.sdk.network.NetworkService;
import com.draratix.android.sdk.om.OmSessionManager;
import com.draratix.android.sdk.powersavemode.PowerSaveModeListener;
import com.draratix.android.sdk.preload.PreloadCache;
import com.draratix.android.sdk.preload.PreloadManager;
import com.draratix.android.sdk.presentation.AdPresentationDelegate;
import com.draratix.android.sdk.presentation.AdStateTracker;
import com.draratix.android.sdk.tracking.VastTrackingController;
import com.draratix.android.sdk.utility.AppLifecycleHelper;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.vast.VastResult;
import com.draratix.android.sdk.webview.DraraTixWebView;
import com.draratix.android.sdk.webview.WebViewController;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The start of a full-screen VAST video ad. It builds the ad's controller with its collaborators, for the
 * ad named in the intent, whose VAST model and video the preload manager holds, and hands the controller
 * the activity's lifecycle. With a measurement script URL in the intent, the ad is measured. When the ad
 * ends, the activity's result is OK, or CANCELED with the reason in {@link #EXTRA_FINISH_REASON}.
 */
public final class DraraTixVastActivity extends AppCompatActivity implements DraraTixBaseViewController.ControllerListener {
    /**
     * Intent extra keys. The launcher fills in the ids, base URL, placement and measurement
     * values, and onAdFinished adds the finish reason to the returned intent.
     */
    public static final String EXTRA_AD_ID = "draratix.adId";
    public static final String EXTRA_VIEWING_ID = "draratix.viewingId";
    public static final String EXTRA_BASE_URL = "draratix.baseUrl";
    public static final String EXTRA_PLACEMENT = "draratix.placement";
    public static final String EXTRA_OM_SCRIPT_URL = "draratix.omScriptUrl";
    public static final String EXTRA_OM_PARTNER_NAME = "draratix.omPartnerName";
    public static final String EXTRA_OM_PARTNER_VERSION = "draratix.omPartnerVersion";
    public static final String EXTRA_FINISH_REASON = "draratix.finishReason";
    /**
     * Cache limit in bytes: 100 × 1024 × 1024 = 104,857,600, which is 100 MiB.
     */
    static final long PRELOAD_CACHE_SIZE = 100L * 1024 * 1024;

    /** The preloaded ads and their videos; the host sets it, else one is made over the app's files directory. */
    public static PreloadManager preloadManager;
    /** Where the ads' events go; the host sets it, else they are logged. */
    public static EventSender eventSender = (eventId, payload, continuation) -> {
        DraraTixLog.d(eventId + " " + payload);
        return Unit.INSTANCE;
    };

    /** The results of the ad's VAST request, which the host emits. */
    public final MutableSharedFlow<VastResult> vastResults = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    public CoroutineScope scope;
    public DraraTixVastViewController controller;
    public WebViewController webViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A main-thread scope that onDestroy cancels, which ends every job launched in it.
        scope = CoroutineScopeKt.MainScope();
        // Made only when the host has set none. Because the field is static, it is then reused by
        // every later activity in the process.
        if (preloadManager == null) {
            preloadManager = new PreloadManager(new PreloadCache(getFilesDir(), PRELOAD_CACHE_SIZE));
        }
        NetworkService networkService = new NetworkService();
        String partnerName = intent.getStringExtra(EXTRA_OM_PARTNER_NAME);
        String scriptUrl = intent.getStringExtra(EXTRA_OM_SCRIPT_URL);
        // Without a script URL there is no measurement, and both the controller and the web view
        // controller receive null.
        OmSessionManager measurement = scriptUrl == null ? null : OmSessionManager.start(this, partnerName,
                intent.getStringExtra(EXTRA_OM_PARTNER_VERSION), scriptUrl, scope);
        QuackJsEngine jsEngine = new QuackJsEngine(Dispatchers.getDefault());
        String adId = intent.getStringExtra(EXTRA_AD_ID);
        DraraTixWebView webView = new DraraTixWebView(this);
        // The Ad is built from the extras as they are, so a missing extra gives a null field; the
        // last argument leaves catalogFrameParams null.
        controller = new DraraTixVastViewController(this, savedInstanceState,
                new Ad(adId, intent.getStringExtra(EXTRA_VIEWING_ID), intent.getStringExtra(EXTRA_BASE_URL)),
                new EventController(eventSender, networkService), preloadManager, this,
                new ClientErrorReporter(eventSender, scope), new AdPresentationDelegate(),
                intent.getStringExtra(EXTRA_PLACEMENT), new VastTrackingController(), measurement, partnerName,
                vastResults, new AnalyticsController(), networkService, new PowerSaveModeListener(), scope,
                new ThreadAssert(), new AppLifecycleHelper(), new NetworkConnectionMonitor(), webView,
                new AdStateTracker(), jsEngine, new JsMessageBus(jsEngine, scope).fullscreenMessages(adId), null);
        // Gives the JS alert dialog presenter a way to pause and resume the ad, both routed to the
        // controller.
        ViewLifecycle adLifecycle = new ViewLifecycle() {
            @Override
            public void pause() {
                controller.onPause();
            }

            @Override
            public void resume() {
                controller.onResume();
            }
        };
        // Needs the controller, so it is created after it; the alert presenter runs its scripts
        // through controller::runJavascript.
        webViewController = new WebViewController(this, webView, measurement,
                new AlertDialogPresenterImpl(new AlertDialogViewImpl(), controller::runJavascript, adLifecycle), controller);
        // Each interface is exposed to page scripts under its simple class name, AdJsInterface and
        // MraidJsInterface.
        webView.addJavascriptInterface(new AdJsInterface(webViewController), AdJsInterface.class.getSimpleName());
        webView.addJavascriptInterface(new MraidJsInterface(webViewController), MraidJsInterface.class.getSimpleName());
        controller.setupLayout();
        // A re-created activity only restores the saved HTML and URL; startAd runs only on a fresh
        // launch.
        if (savedInstanceState != null) {
            controller.restoreState(savedInstanceState);
        } else {
            controller.startAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller resumes after the activity and pauses before it, so the web view is never
        // running while the activity is paused.
        controller.onResume();
    }

    @Override
    protected void onPause() {
        controller.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        controller.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down while the scope is still alive, and only then are the
        // scope's jobs cancelled.
        controller.onDestroy();
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    @Override
    public void onAdFinished(AdFinishReason reason) {
        // Returns the launching intent itself, so the caller gets its own extras back, plus the
        // reason's enum name when there is one.
        Intent result = getIntent();
        if (reason != null) {
            result.putExtra(EXTRA_FINISH_REASON, reason.name());
        }
        // A null reason gives RESULT_OK. Any reason gives RESULT_CANCELED; for example,
        // VIDEO_LOAD_ERROR returns CANCELED with the finish reason extra "VIDEO_LOAD_ERROR".
        setResult(reason == null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }
}
