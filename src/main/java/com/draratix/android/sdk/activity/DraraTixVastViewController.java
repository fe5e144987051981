/*
 * Drives a full-screen VAST video ad on top of the base view controller. The constructor reads the
 * preloaded VAST model from the preload manager's cache entry and registers a tracker. startAd
 * collects VAST results when no content URL is set. resumeVideo lazily preloads the cached video
 * file into a VideoView, whose callbacks drive impression, progress, pause, resume, skip,
 * click-through, error and close tracking. Playback state lives in shared fields (videoPrepared,
 * videoCompleted, playbackPosition, the job handles) that the lifecycle callbacks and the static
 * listener helpers read and update on the main thread, while side effects run as coroutines
 * launched with this controller as their scope.
 */
package com.draratix.android.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.draratix.android.R;
import com.draratix.android.sdk.analytics.AdFinishReason;
import com.draratix.android.sdk.analytics.AnalyticsController;
import com.draratix.android.sdk.analytics.ClientErrorReporter;
import com.draratix.android.sdk.analytics.EventController;
import com.draratix.android.sdk.api.data.Ad;
import com.draratix.android.sdk.api.data.AdCacheEntity;
import com.draratix.android.sdk.api.data.AdResponse;
import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.core.js.JsEngine;
import com.draratix.android.sdk.fullscreen.FullscreenMessage;
import com.draratix.android.sdk.graphics.ClickThroughButton;
import com.draratix.android.sdk.graphics.CloseButtonView;
import com.draratix.android.sdk.graphics.SkipController;
import com.draratix.android.sdk.model.vast.VastAd;
import com.draratix.android.sdk.model.vast.VastCreative;
import com.draratix.android.sdk.model.vast.VastTrackingEvent;
import com.draratix.android.sdk.network.NetworkConnectionMonitor;
import com.draratix.android.sdk.network.NetworkResult;
import com.draratix.android.sdk.network.NetworkService;
import com.draratix.android.sdk.om.OpenMeasurementController;
import com.draratix.android.sdk.powersavemode.PowerSaveModeListener;
import com.draratix.android.sdk.preload.PreloadManager;
import com.draratix.android.sdk.presentation.AdPresentationDelegate;
import com.draratix.android.sdk.presentation.AdState;
import com.draratix.android.sdk.presentation.AdStateTracker;
import com.draratix.android.sdk.tracking.VastTrackingController;
import com.draratix.android.sdk.utility.AppLifecycleHelper;
import com.draratix.android.sdk.utility.ErrorType;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.ScreenUtils;
import com.draratix.android.sdk.vast.AdProgressTracker;
import com.draratix.android.sdk.vast.VastResult;
import com.draratix.android.sdk.vast.VastTracker;
import com.draratix.android.sdk.webview.DraraTixWebView;
import com.draratix.android.sdk.webview.WebViewLoader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

import obfuse.NPStringFog;

/**
 * Holds one VAST ad's video playback; the static on* helpers below are the bodies of the view and
 * player listeners installed here, and each takes the controller as its first argument.
 */
public final class DraraTixVastViewController extends DraraTixBaseViewController {
    /**
     * Playback position in milliseconds that means "start from the beginning"; resumeVideo
     * restores a seek only when playbackPosition differs from it.
     */
    public static final int INITIAL_POSITION = 0;
    /**
     * Set only when the cache entry carries a VAST ad; startAd closes the ad with an error when it
     * is still null.
     */
    public VastAd vastModel;
    /**
     * First unkeyed value of the VAST model; setupViews adds the click-through button only when
     * this is non-null, and a click opens exactly this string.
     */
    public String clickThroughUrl;

    public final Ad adUnitData;
    public final EventController eventController;
    /**
     * Stream of VAST outcomes that startAd collects while no content URL is set.
     */
    public final Flow<VastResult> vastResults;
    public final NetworkService networkService;
    public final PreloadManager preloadManager;
    public final ClientErrorReporter errorReporter;
    public final VastTrackingController vastTrackingController;
    /**
     * Ad id captured at construction; it is appended to the client error sent from onVideoError.
     */
    public final String adId;
    public final String omidPartnerName;

    /**
     * positionJob and trackingJob are restarted by resumeVideo and cancelled by cancelJobs;
     * delayJob is only cancelled, in onDestroy.
     */
    public Job delayJob, positionJob, trackingJob;

    public CloseButtonView closeButtonView;
    public SkipController skipController;

    public ClickThroughButton clickThroughButton;
    public VideoView videoView;

    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Guards finishAd so that close tracking, the intent extra and the end of the measurement
     * session happen once, even if finishAd is called again.
     */
    public boolean finished;

    /**
     * Last non-zero position saved by pauseVideo, in milliseconds from
     * VideoView.getCurrentPosition; resumeVideo seeks back to it after the player is prepared
     * again.
     */
    public int playbackPosition = INITIAL_POSITION;
    /**
     * Path of the cached video file; preloadVideo sets it just before setVideoPath starts
     * preparing the player.
     */
    public String videoPath;

    /**
     * Set by onVideoPrepared; onGlobalLayout repositions the controls only once this is true.
     */
    public boolean videoPrepared;
    /**
     * Once true (natural completion or skip), resume, pause tracking, click-through and layout
     * updates stop, and onVideoCompletion does not launch the finish coroutine again.
     */
    public boolean videoCompleted;
    /**
     * Starts empty so that onVideoPrepared's isEmpty check works when no VAST model was found;
     * otherwise it is replaced by the model's creatives.
     */
    public List<VastCreative> creatives;
    /**
     * Preload cache entry for this ad; every cache lookup, media error report and deletion below
     * needs its assetId and checks it with requireNonNull.
     */
    public AdCacheEntity cacheEntity;

    /**
     * Wires up the base controller and stores the collaborators; it must run on the main thread.
     * Precondition: the preload manager must hold a cache entity for the ad's id, because
     * getVastAd is called on the result directly.
     */
    public DraraTixVastViewController(
            AppCompatActivity activity,
            Bundle savedInstanceState,
            Ad adUnitData,
            EventController eventController,
            PreloadManager preloadManager,
            DraraTixBaseViewController.ControllerListener controllerListener,
            ClientErrorReporter errorReporter,
            AdPresentationDelegate presentationDelegate,
            String placementName,
            VastTrackingController vastTrackingController,
            OpenMeasurementController adSession,
            String omidPartnerName,
            Flow<? extends VastResult> vastResults,
            AnalyticsController analyticsController,
            NetworkService networkService,
            PowerSaveModeListener powerSaveModeListener,
            CoroutineScope scope,
            ThreadAssert threadAssert,
            AppLifecycleHelper lifecycleHelper,
            NetworkConnectionMonitor connectionMonitor,
            DraraTixWebView webView,
            AdStateTracker adStateTracker,
            JsEngine jsEngine,
            Flow<? extends FullscreenMessage> fullScreenEvents,
            String catalogFrameParams
    ) {
        // The base controller receives the shared collaborators, including the web view, the
        // measurement controller, the coroutine scope and the thread assert.
        super(activity, savedInstanceState, controllerListener, presentationDelegate, placementName,
                powerSaveModeListener, analyticsController, webView, adSession, adUnitData, scope, threadAssert,
                connectionMonitor, lifecycleHelper, adStateTracker, jsEngine, fullScreenEvents, catalogFrameParams);
        this.adUnitData = adUnitData;
        this.eventController = eventController;
        this.preloadManager = preloadManager;
        this.errorReporter = errorReporter;
        this.vastTrackingController = vastTrackingController;
        this.omidPartnerName = omidPartnerName;
        // The flow arrives with a wildcard type; this unchecked cast lets it be collected as
        // Flow<VastResult>.
        this.vastResults = (Flow<VastResult>) vastResults;
        this.networkService = networkService;
        this.creatives = new ArrayList<>();
        // Asserts the main thread before any view-related state is touched.
        threadAssert.runningOnMainThread();
        // The viewing id from the ad data is used until a successful VAST result replaces it in
        // handleVastResult.
        setViewingId(adUnitData.getViewingId());
        this.adId = adUnitData.getId();
        // Stores the cache entry in the field and reads its VAST ad in one step.
        VastAd vastAd = (cacheEntity = preloadManager.getAdCacheEntity(adUnitData.getId())).getVastAd();
        // Without a VAST ad, no tracker is registered, and clickThroughUrl and creatives keep
        // their defaults.
        if (vastAd != null) {
            this.vastModel = vastAd;

            // Registers the tracker for the VAST events of this ad.
            final class VastTrackerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                /**
                 * Resume point of this state machine: 0 before the suspending call, 1 after it.
                 */
                public int label;

                public VastTrackerCoroutine(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public Object invoke(Object scope, Object completion) {
                    // Builds a new instance bound to the given completion and runs it from state
                    // 0; the scope argument is not used.
                    return new VastTrackerCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
                }

                /**
                 * Each coroutine body in this class follows one pattern. On label 0 it runs its
                 * step, sets label to 1 and returns COROUTINE_SUSPENDED if the called function
                 * suspended. When resumed, it enters with label 1, rethrows any failure carried in
                 * result and completes with Unit. Any other label is an illegal state.
                 */
                @Override
                public final Object invokeSuspend(Object result) {
                    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            String message = NPStringFog.decode("");
                            throw new IllegalStateException(message);
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        DraraTixVastViewController controller = DraraTixVastViewController.this;
                        VastTrackingController trackingController = controller.vastTrackingController;
                        VastAd vastModel = controller.vastModel;
                        NetworkService networkController = DraraTixVastViewController.this.networkService;
                        // The tracker gets the VAST model and the network service, so the events
                        // it sends go through this controller's networkService.
                        VastTracker tracker = new VastTracker(vastModel, networkController);
                        this.label = 1;
                        // register may finish without suspending; the body then returns Unit at
                        // once instead of waiting to be resumed.
                        if (trackingController.register(tracker, this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    }
                    return Unit.INSTANCE;
                }

                /**
                 * Builds a fresh instance for each launch; the coroutine machinery calls create
                 * and then runs invokeSuspend on it.
                 */
                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new VastTrackerCoroutine((Continuation) completion);
                }
            }
            // Launched with default start on this controller as scope, so it is scheduled at once
            // and the constructor does not wait for it.
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VastTrackerCoroutine(null));
            // The click-through URL and creatives are read here, outside the coroutine, so they
            // are set before the constructor returns.
            this.clickThroughUrl = this.vastModel.getFirstUnkeyedValue();
            this.creatives = this.vastModel.creatives;
        }
    }

    /**
     * Handles one VAST outcome as a suspend function in continuation-passing form. Failure logs,
     * reports an AD_LOAD_ERROR and shows the error dialog. Success stores the ad response, content
     * URL and viewing id, registers an AdProgressTracker, and then updates the viewing id and
     * shows the click-through button. Any other result is ignored. It returns COROUTINE_SUSPENDED
     * if registration suspends.
     */
    public static final Object handleVastResult(DraraTixVastViewController controller, VastResult vastResult,
            Continuation continuation) {
        HandleVastResultContinuation resultContinuation;
        // Reuses the given continuation only when it is this function's own continuation marked
        // for resumption; otherwise it starts a fresh one at label 0.
        resolved: {
            if (continuation instanceof HandleVastResultContinuation) {
                resultContinuation = (HandleVastResultContinuation) continuation;
                int label = resultContinuation.label;
                // A set sign bit marks a call that resumes from this continuation; subtracting
                // Integer.MIN_VALUE clears it, so label 0x80000001 becomes 1.
                if ((label & 0x80000000) != 0) {
                    resultContinuation.label = label - Integer.MIN_VALUE;
                    break resolved;
                }
            }
            resultContinuation = new HandleVastResultContinuation(controller, continuation);
        }
        Object result = resultContinuation.result;
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = resultContinuation.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
            // Restores the values saved before suspending, because the resumed call receives them
            // only through the continuation.
            vastResult = (VastResult) resultContinuation.vastResult;
            controller = resultContinuation.controller;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // The failure path ends here: no tracker is registered, and the dialog's dismiss
            // action takes over.
            if (vastResult instanceof VastResult.Failure) {
                String id = controller.adUnitData.getId();
                DraraTixLog.e(NPStringFog.decode("") + id);
                controller.errorReporter.sendClientError(ErrorType.AD_LOAD_ERROR,
                        NPStringFog.decode(""),
                        3);
                controller.displayErrorDialog();
                return Unit.INSTANCE;
            }
            // Results that are neither Failure nor Success are ignored.
            if (!(vastResult instanceof VastResult.Success)) {
                return Unit.INSTANCE;
            }
            VastResult.Success success = (VastResult.Success) vastResult;
            AdResponse adResponse = success.adResponse;
            // Once adResponse is set, setupViews shows the click-through button as visible if the
            // views are built after this point.
            controller.adResponse = adResponse;
            controller.contentUrl = success.contentUrl;
            // The response's viewing id becomes adUnitId, which the click event and the finish
            // intent extra later send.
            String viewingId = controller.adUnitId = adResponse.viewingId;
            VastTrackingController trackingController = controller.vastTrackingController;
            // The progress tracker gets this response's completion and duration-update URLs, the
            // viewing id, the event controller and the thread assert.
            AdProgressTracker progressTracker = new AdProgressTracker(controller.eventController,
                    adResponse.completionUrl, adResponse.durationUpdateUrl, viewingId, controller.threadAssert);
            // Saves the controller and the result so that the code after registration can still
            // run after a resumption.
            resultContinuation.controller = controller;
            resultContinuation.vastResult = vastResult;
            resultContinuation.label = 1;
            if (trackingController.register(progressTracker, resultContinuation) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        // Runs both on direct completion and on resumption; the cast holds because only the
        // Success path reaches this point.
        controller.setViewingId(((VastResult.Success) vastResult).adResponse.viewingId);
        ClickThroughButton button = controller.clickThroughButton;
        // The button exists only if setupViews already ran with a click-through URL; when the
        // views are built later, setupViews reads adResponse instead.
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void runJavascript(String script) {
        // Runs the script by loading a URL built from a fixed prefix followed by the script text.
        webView.loadUrl(NPStringFog.decode("") + script, null);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Base restoration runs first; the branches below then read hasSavedState, savedHtml and
        // contentUrl.
        super.restoreState(savedInstanceState);
        Function2 startLogic;

        // With saved state, the web view is shown and reloaded from the saved HTML first and from
        // the content URL second. Only when both are null is a content error reported and the ad
        // closed with CONTENT_LOAD_ERROR. Without saved state, the ad is closed with AD_ERROR.
        if (hasSavedState) {
            webView.setVisibility(View.VISIBLE);
            String savedHtml = this.savedHtml;
            if (savedHtml != null) {
                String baseUrl = this.adUnitData.getBaseUrl();
                DraraTixWebView webView = this.webView;
                // The saved HTML is posted as UTF-8 bytes against the ad's base URL.
                byte[] bytes = savedHtml.getBytes(StandardCharsets.UTF_8);
                WebViewLoader.DefaultImpls.postUrlWithDefaults(webView, baseUrl, bytes, null, 4, null);
                // A successful reload returns here, so no close coroutine is launched.
                return;
            }
            String contentUrl = this.contentUrl;
            if (contentUrl != null) {
                webView.loadUrl(contentUrl, null);
                return;
            }
            errorReporter.sendClientError(ErrorType.CONTENT_ERROR,
                    NPStringFog.decode(""),
                    4);

            // Closes the ad with CONTENT_LOAD_ERROR after the content error report, for saved
            // state that held neither HTML nor a content URL.
            final class LoadContentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                public int label;

                public LoadContentCoroutine(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public Object invoke(Object scope, Object completion) {
                    return new LoadContentCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        DraraTixBaseViewController controller = DraraTixVastViewController.this;
                        // Marks the error before closeWithError runs.
                        controller.hasError = true;
                        AdFinishReason error = AdFinishReason.CONTENT_LOAD_ERROR;
                        this.label = 1;
                        if (controller.closeWithError(error, this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new LoadContentCoroutine((Continuation) completion);
                }
            }
            // startLogic holds whichever close coroutine applies; it is launched once, after the
            // branch.
            startLogic = new LoadContentCoroutine(null);
        } else {
            // Close used when there is no saved state: it marks the error and closes with
            // AD_ERROR.
            final class LoadFallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                public int label;

                public LoadFallbackCoroutine(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public Object invoke(Object scope, Object completion) {
                    return new LoadFallbackCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        DraraTixBaseViewController controller = DraraTixVastViewController.this;
                        controller.hasError = true;
                        AdFinishReason error = AdFinishReason.AD_ERROR;
                        this.label = 1;
                        if (controller.closeWithError(error, this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new LoadFallbackCoroutine((Continuation) completion);
                }
            }
            startLogic = new LoadFallbackCoroutine(null);
        }
        // Reached only on the two error paths, because both successful reloads return earlier.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, startLogic);
    }

    @Override
    public void startAd() {
        // The state moves to Presenting before any check, so even a missing VAST model is handled
        // while presenting.
        setState(AdState.Presenting.INSTANCE);

        // Without a VAST model nothing can play: the error is logged, reported as a VIDEO_ERROR,
        // and the ad closes with AD_ERROR.
        if (this.vastModel == null) {
            String message = NPStringFog.decode("");

            DraraTixLog.e(message);
            errorReporter.sendClientError(ErrorType.VIDEO_ERROR, message, 4);

            // Error exit for a missing VAST model; closeWithError may suspend, so it runs in its
            // own coroutine.
            final class ErrorExitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                public int label;

                public ErrorExitCoroutine(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public Object invoke(Object scope, Object completion) {
                    return new ErrorExitCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        DraraTixBaseViewController controller = DraraTixVastViewController.this;
                        controller.hasError = true;
                        AdFinishReason error = AdFinishReason.AD_ERROR;
                        this.label = 1;
                        if (controller.closeWithError(error, this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new ErrorExitCoroutine((Continuation) completion);
                }
            }
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorExitCoroutine(null));
            // Returns before audio setup, so audioFocusListener stays null and setAudioFocus does
            // nothing afterwards.
            return;
        }
        // The audio manager is fetched from the application context, not from the activity.
        audioManager = (AudioManager) activity.getApplicationContext().getSystemService(NPStringFog.decode(""));
        // This only creates the listener; focus is first requested by resumeVideo through
        // setAudioFocus(true).
        setupAudioFocus();

        // When a content URL is already set, the VAST results are not collected again.
        if (contentUrl == null) {
            // Waits for the VAST results and handles each of them.
            final class VastFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
                public int label;

                public VastFlowCollector(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public Object invoke(Object scope, Object completion) {
                    return new VastFlowCollector((Continuation) completion).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        DraraTixVastViewController controller = DraraTixVastViewController.this;
                        Flow<VastResult> flow = controller.vastResults;
                        // Each emitted result goes to a VastStateCollector built around this
                        // controller; collect suspends until the flow ends or the scope is
                        // cancelled.
                        VastStateCollector collector = new VastStateCollector(controller);
                        this.label = 1;
                        if (flow.collect(collector, this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new VastFlowCollector((Continuation) completion);
                }
            }
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VastFlowCollector(null));
        }
    }

    @Override
    public void onPause() {
        // Pausing saves the position, releases audio focus and stops the progress jobs before the
        // lifecycle event is sent.
        pauseVideo();
        sendLifecycleEvent(NPStringFog.decode(""));
    }

    @Override
    public void onResume() {
        // Base resume runs before resumeVideo, which may also start the first preload when no
        // VideoView exists yet.
        super.onResume();
        resumeVideo();
    }

    @Override
    public void onDestroy() {
        // Releases focus first; this does nothing if startAd never set up the listener.
        setAudioFocus(false);
        // The view exists only after preloadVideo found a cached file; its listeners are cleared
        // so that no callback reaches this controller after destruction.
        if (videoView != null) {
            getVideoView().stopPlayback();
            getVideoView().setOnClickListener(null);
            getVideoView().setOnErrorListener(null);
            getVideoView().setOnCompletionListener(null);
            getVideoView().setOnPreparedListener(null);
        }
        // cancelJobs does not cover delayJob, so it is cancelled here separately.
        Job delayJob = this.delayJob;
        if (delayJob != null) {
            delayJob.cancel(null);
        }
        // Base destruction runs last, after playback and jobs are stopped.
        super.onDestroy();
    }

    @Override
    public void setupLayout() {
        super.setupLayout();
        // The web view gets its class name as tag and a fixed id, and starts GONE; restoreState
        // shows it only when saved state exists.
        webView.setTag(webView.getClass().getSimpleName());
        webView.setId(R.id.draratix_primary_web_view);
        getContainer().addView(webView, getContainerParams());
        webView.setVisibility(View.GONE);
    }

    public final void setAudioFocus(boolean shouldFocus) {
        threadAssert.runningOnMainThread();
        DraraTixLog.d(NPStringFog.decode("") + shouldFocus);
        // Audio focus is set up by startAd: before it ran, or when it ended early, there is none to take or give up.
        if (audioFocusListener == null) {
            return;
        }
        if (shouldFocus) {
            // Requests AUDIOFOCUS_GAIN on the music stream; the listener routes every focus change
            // to onAudioFocusChange.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    public final void setupAudioFocus() {
        threadAssert.runningOnMainThread();
        // The lambda passes this controller to the static handler, which pauses playback on any
        // loss of focus.
        audioFocusListener = focusChange -> onAudioFocusChange(this, focusChange);
    }

    /**
     * Shows the error dialog unless the activity is finishing, stopping a playing video first;
     * dismissal is handled by a DialogDismissAction bound to this controller.
     */
    public final void displayErrorDialog() {
        threadAssert.runningOnMainThread();
        if (!activity.isFinishing()) {
            // Loads a fixed URL into the web view before the dialog appears.
            webView.loadUrl(NPStringFog.decode(""), null);
            // The null check covers errors that arrive before preloadVideo created the view.
            if (videoView != null && getVideoView().isPlaying()) {
                getVideoView().stopPlayback();
            }
            AppCompatActivity activity = this.activity;
            DialogDismissAction dismissAction = new DialogDismissAction(this);
            dialogPresenter.showErrorDialog(activity, dismissAction);
        }
    }

    /**
     * Cancels only the two playback jobs; resumeVideo launches both again together.
     */
    public final void cancelJobs() {
        threadAssert.runningOnMainThread();

        Job positionJob = this.positionJob;
        if (positionJob != null) {
            positionJob.cancel(null);
        }

        Job trackingJob = this.trackingJob;
        if (trackingJob != null) {
            trackingJob.cancel(null);
        }
    }

    /**
     * Starts or restarts playback. With no VideoView yet, it launches preloadVideo and returns, so
     * the first call only loads the file; playback begins when onVideoPrepared's tracking chain
     * calls this method again. Nothing happens while the error dialog is showing, after
     * completion, or while the video is already playing.
     */
    public final void resumeVideo() {
        DraraTixLog.d(NPStringFog.decode(""));
        threadAssert.runningOnMainThread();

        // First-call path: preloadVideo creates the view, and the view's preparation callback
        // later leads back into this method.
        if (videoView == null) {
            // Suspends on preloadVideo, which looks up the cached file and either builds the view
            // or closes the ad.
            final class PreloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                public int label;

                public PreloadCoroutine(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public Object invoke(Object scope, Object completion) {
                    return new PreloadCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        DraraTixVastViewController controller = DraraTixVastViewController.this;
                        this.label = 1;
                        if (controller.preloadVideo(this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new PreloadCoroutine((Continuation) completion);
                }
            }
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreloadCoroutine(null));
            return;
        }
        // Keeps the video still while the error dialog is on screen.
        if (dialogPresenter.isShowing()) {
            return;
        }

        // Both checks keep a finished video from restarting and keep a second set of progress jobs
        // from starting for a video already playing.
        if (!videoCompleted && !getVideoView().isPlaying()) {
            getVideoView().setVisibility(View.VISIBLE);
            threadAssert.runningOnMainThread();

            // Cancels any previous jobs first, so at most one progress job and one tracking job
            // run at a time.
            cancelJobs();
            positionJob = BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackProgressCoroutine(this, null));
            trackingJob = BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackTrackingCoroutine(this, null));

            // Example: paused at 12000 ms, then the player was re-created and reports 0, so start
            // waits for prepare, a seek to 12000 and seek completion. With playbackPosition 0, or
            // a player that still holds its position, start is called directly.
            if (playbackPosition != INITIAL_POSITION && getVideoView().getCurrentPosition() <= INITIAL_POSITION) {
                // Playback restarts from the saved position once the player is prepared again.
                getVideoView().setOnPreparedListener(player -> restorePlaybackPosition(this, player));
            } else {
                DraraTixLog.d(NPStringFog.decode("")
                        + getVideoView().getCurrentPosition() + "");
                getVideoView().start();
            }

            // The controls are hidden whenever playback resumes; tapping the video shows them
            // again.
            getCloseButtonView().setVisibility(View.INVISIBLE);

            SkipController skipController = this.skipController;
            if (skipController != null) {
                skipController.setVisibility(View.INVISIBLE);
            }
            // A resume event is tracked only after a non-zero saved position, so the first start
            // is not reported as a resume.
            if (playbackPosition > INITIAL_POSITION) {
                // Reports the resume to the VAST tracking controller without holding up playback.
                final class ResumeTrackingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                    public int label;

                    public ResumeTrackingCoroutine(Continuation completion) {
                        super(2, completion);
                    }

                    @Override
                    public Object invoke(Object scope, Object completion) {
                        return new ResumeTrackingCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                        int label = this.label;
                        if (label != 0) {
                            if (label != 1) {
                                throw new IllegalStateException(NPStringFog.decode(""));
                            }
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            VastTrackingController trackingController = DraraTixVastViewController.this.vastTrackingController;
                            this.label = 1;
                            if (trackingController.trackResume(this) == coroutineSuspended) {
                                return coroutineSuspended;
                            }
                        }
                        return Unit.INSTANCE;
                    }

                    @Override
                    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                        return (Continuation<Unit>) (Continuation) new ResumeTrackingCoroutine((Continuation) completion);
                    }
                }
                BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeTrackingCoroutine(null));
            }

            // Takes audio focus last, after playback has been started or scheduled.
            setAudioFocus(true);
        }
    }

    /**
     * Stops the progress jobs; then, unless the video completed, it releases focus, saves the
     * position, pauses the player and tracks a pause. The jobs are cancelled even when no view
     * exists.
     */
    public final void pauseVideo() {
        threadAssert.runningOnMainThread();
        cancelJobs();

        // With no view there is nothing to pause; only the jobs were cancelled.
        if (videoView == null) {
            DraraTixLog.e(NPStringFog.decode(""));
            return;
        }

        if (!videoCompleted) {
            setAudioFocus(false);

            // A position of 0 never overwrites a saved one; for example, a pause right after the
            // player was re-created keeps 12000.
            if (getVideoView().getCurrentPosition() > INITIAL_POSITION) {
                DraraTixLog.d(NPStringFog.decode("") + getVideoView().getCurrentPosition());
                playbackPosition = getVideoView().getCurrentPosition();
            }
            getVideoView().pause();

            // Reports the pause after the player has already been paused.
            final class PauseTrackingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                public int label;

                public PauseTrackingCoroutine(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public Object invoke(Object scope, Object completion) {
                    return new PauseTrackingCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        VastTrackingController trackingController = DraraTixVastViewController.this.vastTrackingController;
                        this.label = 1;
                        if (trackingController.trackPause(this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new PauseTrackingCoroutine((Continuation) completion);
                }
            }
            // Pause tracking is sent for every pause before completion, including pauses caused by
            // loss of audio focus.
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PauseTrackingCoroutine(null));
        }
    }

    /**
     * Sends the tracking URLs of each creative's events whose name contains a fixed marker, one
     * GET at a time in creative order, and logs each request that does not succeed. It suspends on
     * each request and keeps the controller, iterator and current URL in its continuation, so the
     * loop continues where it stopped.
     */
    public final Object sendTrackingUrls(Continuation<? super Unit> completion) {
        final class SendTrackingUrlsContinuation extends ContinuationImpl {
            public Object controller;
            public Object iterator;
            public Object url;
            public Object result;
            public int label;

            public SendTrackingUrlsContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Stores the resumed value and sets the sign bit, so the re-entered call knows it
                // is resuming rather than starting.
                this.result = result;
                label |= 0x80000000;
                return DraraTixVastViewController.this.sendTrackingUrls(this);
            }
        }
        SendTrackingUrlsContinuation continuation;
        resolved: {
            if (completion instanceof SendTrackingUrlsContinuation) {
                continuation = (SendTrackingUrlsContinuation) completion;
                int label = continuation.label;
                if ((label & 0x80000000) != 0) {
                    continuation.label = label - Integer.MIN_VALUE;
                    break resolved;
                }
            }
            continuation = new SendTrackingUrlsContinuation(completion);
        }
        Object result = continuation.result;
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        DraraTixVastViewController controller;
        Iterator trackingUrlsIterator;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NPStringFog.decode(""));
            }
            // Resumed after a request: the stored URL is used to log a failed result before the
            // loop goes on.
            String url = (String) continuation.url;
            trackingUrlsIterator = (Iterator) continuation.iterator;
            controller = (DraraTixVastViewController) continuation.controller;
            ResultKt.throwOnFailure(result);
            if (!((NetworkResult) result).isSuccessful()) {
                DraraTixLog.e(NPStringFog.decode("") + url);
            }
        } else {
            ResultKt.throwOnFailure(result);
            VastAd vastModel = this.vastModel;
            // Gathers URLs in creative order, then in event order within each creative; duplicates
            // are kept, and each one is requested.
            List<VastCreative> verifications = vastModel.creatives;
            ArrayList<String> trackingUrls = new ArrayList<>();
            for (VastCreative verification : verifications) {
                ArrayList<VastTrackingEvent> matchingEvents = new ArrayList<>();
                for (VastTrackingEvent tracking : verification.trackingEvents) {
                    if (tracking.eventName.contains(NPStringFog.decode(""))) {
                        matchingEvents.add(tracking);
                    }
                }
                ArrayList<String> eventUrls = new ArrayList<>(matchingEvents.size());
                for (VastTrackingEvent tracking : matchingEvents) {
                    eventUrls.add(tracking.eventUrl);
                }
                trackingUrls.addAll(eventUrls);
            }
            trackingUrlsIterator = trackingUrls.iterator();
            controller = this;
        }
        // An empty URL list returns Unit without making any request.
        while (trackingUrlsIterator.hasNext()) {
            String url = (String) trackingUrlsIterator.next();
            NetworkService networkController = controller.networkService;
            // State is saved before each request, so a suspension resumes at the same iterator
            // position.
            continuation.controller = controller;
            continuation.iterator = trackingUrlsIterator;
            continuation.url = url;
            continuation.label = 1;
            Object response = NetworkService.NetworkServiceDefaults.getRequest(networkController, url, null,
                    continuation, 2, null);
            // When the request completes without suspending, its result is checked here directly;
            // otherwise the check happens on resumption, above.
            if (response == coroutineSuspended) {
                return coroutineSuspended;
            }
            if (!((NetworkResult) response).isSuccessful()) {
                DraraTixLog.e(NPStringFog.decode("") + url);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Resolves the cached video file and either builds the VideoView for it or tears the ad down.
     * State 0 asks for the cached path and state 1 resumes with it. States 2 and 3 resume after
     * the media error report and the asset deletion, state 4 after error tracking, and state 5
     * after closing with VIDEO_LOAD_ERROR.
     */
    public final Object preloadVideo(Continuation<? super Unit> completion) {
        final class PreloadVideoContinuation extends ContinuationImpl {
            public Object controller;
            public Object message;
            public Object result;
            public int label;

            public PreloadVideoContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return DraraTixVastViewController.this.preloadVideo(this);
            }
        }
        PreloadVideoContinuation continuation;
        resolved: {
            if (completion instanceof PreloadVideoContinuation) {
                continuation = (PreloadVideoContinuation) completion;
                int label = continuation.label;
                if ((label & 0x80000000) != 0) {
                    continuation.label = label - Integer.MIN_VALUE;
                    break resolved;
                }
            }
            continuation = new PreloadVideoContinuation(completion);
        }
        Object result = continuation.result;
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        DraraTixVastViewController controller;
        // Breaking out of a labeled block jumps to the code after it: errorTracked leads to the
        // close, cacheRemoved to the error report, and mediaErrorReported to the asset deletion.
        errorTracked: {
            String message;
            cacheRemoved: {
                mediaErrorReported: {
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                if (label != 3) {
                                    if (label != 4) {
                                        if (label != 5) {
                                            throw new IllegalStateException(NPStringFog.decode(""));
                                        }
                                        ResultKt.throwOnFailure(result);
                                        return Unit.INSTANCE;
                                    }
                                    controller = (DraraTixVastViewController) continuation.controller;
                                    ResultKt.throwOnFailure(result);
                                    break errorTracked;
                                }
                                message = (String) continuation.message;
                                controller = (DraraTixVastViewController) continuation.controller;
                                ResultKt.throwOnFailure(result);
                                break cacheRemoved;
                            }
                            message = (String) continuation.message;
                            controller = (DraraTixVastViewController) continuation.controller;
                            ResultKt.throwOnFailure(result);
                            break mediaErrorReported;
                        }
                        controller = (DraraTixVastViewController) continuation.controller;
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        // Needs the cache entry's asset id; requireNonNull throws
                        // NullPointerException if it is missing.
                        PreloadManager preloadManager = this.preloadManager;
                        String assetId = cacheEntity.assetId;
                        Objects.requireNonNull(assetId);
                        AppCompatActivity activity = this.activity;
                        continuation.controller = this;
                        continuation.label = 1;
                        result = preloadManager.getCachedVideoPath(assetId, activity, continuation);
                        if (result == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                        controller = this;
                    }
                    // result holds the path whether it arrived directly or after resuming in state
                    // 1.
                    String path = (String) result;
                    // A null path means the asset is not cached, which leads into the error chain
                    // below.
                    if (path != null) {
                        VideoView view = controller.createVideoView();
                        controller.videoView = view;
                        controller.getVideoView().requestFocus();

                        // On Android 8.0 and later, the VideoView is told not to request audio
                        // focus itself, which leaves focus to setAudioFocus.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            controller.getVideoView().setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
                        }

                        // Builds the close, skip and click-through controls before the video view
                        // is added.
                        controller.setupViews();

                        controller.getVideoView().setVisibility(View.VISIBLE);

                        controller.getVideoView().bringToFront();
                        controller.getCloseButtonView().bringToFront();
                        SkipController skipController = controller.skipController;
                        if (skipController != null) {
                            skipController.bringToFront();
                        }
                        ClickThroughButton button = controller.clickThroughButton;
                        if (button != null) {
                            button.bringToFront();
                        }

                        // Inserted at index 0, so it sits below the controls already in the
                        // container.
                        controller.getContainer().addView(controller.getVideoView(), 0, controller.getContainerParams());
                        controller.videoPath = path;
                        // Setting the path starts preparation; onVideoPrepared then runs the start
                        // tracking and calls resumeVideo.
                        controller.getVideoView().setVideoPath(controller.videoPath);
                        return Unit.INSTANCE;
                    }
                    // The error chain runs in a fixed order: media error report, cached asset
                    // deletion, client error report, error tracking, close.
                    message = NPStringFog.decode("");
                    DraraTixLog.e(message);
                    PreloadManager preloadManager = controller.preloadManager;
                    String assetId = controller.cacheEntity.assetId;
                    Objects.requireNonNull(assetId);
                    continuation.controller = controller;
                    continuation.message = message;
                    continuation.label = 2;
                    if (preloadManager.onMediaError(assetId, continuation) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                PreloadManager preloadManager = controller.preloadManager;
                String assetId = controller.cacheEntity.assetId;
                Objects.requireNonNull(assetId);
                continuation.controller = controller;
                continuation.message = message;
                continuation.label = 3;
                if (preloadManager.deleteCachedAsset(assetId, continuation) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
            // The message is carried across the two suspensions, so the same text reaches the
            // error reporter.
            controller.errorReporter.sendClientError(ErrorType.VIDEO_ERROR, message, 4);
            controller.hasError = true;
            VastTrackingController trackingController = controller.vastTrackingController;
            continuation.controller = controller;
            // The message is cleared here because no later step reads it.
            continuation.message = null;
            continuation.label = 4;
            if (trackingController.trackError(continuation) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        AdFinishReason error = AdFinishReason.VIDEO_LOAD_ERROR;
        // The controller reference is cleared before the last suspension, since no later step
        // reads it from the continuation.
        continuation.controller = null;
        continuation.label = 5;
        if (controller.closeWithError(error, continuation) == coroutineSuspended) {
            return coroutineSuspended;
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds the VideoView with its listeners; it must run on the main thread. The click listener
     * is set on the container, so taps anywhere in it reach onVideoClick together with this view.
     */
    public final VideoView createVideoView() {
        threadAssert.runningOnMainThread();

        final VideoView view = new VideoView(activity.getApplicationContext());
        view.setTag(VideoView.class.getSimpleName());
        view.setId(R.id.draratix_video_view);

        // Preparation starts the tracking chain; completion, click and error are routed to the
        // static handlers along with this controller.
        view.setOnPreparedListener((MediaPlayer player) -> onVideoPrepared(this, view, player));

        view.setOnCompletionListener((MediaPlayer player) -> onVideoCompletion(this, player));

        getContainer().setOnClickListener((View video) -> onVideoClick(this, view, video));

        view.setOnErrorListener((MediaPlayer player, int what, int extra) -> onVideoError(this, player, what, extra));

        return view;
    }

    /**
     * Creates the close button, an optional skip control and an optional click-through button, and
     * adds them to the container. The close button and skip control start invisible; the
     * click-through button starts visible only once an ad response exists.
     */
    public final void setupViews() {
        this.threadAssert.runningOnMainThread();

        Context applicationContext = activity.getApplicationContext();
        boolean isRewarded = this.isRewarded;
        // The close button is built with the isRewarded flag.
        CloseButtonView closeButtonView = new CloseButtonView(applicationContext, isRewarded);
        this.closeButtonView = closeButtonView;

        // Bridges the close button's Function1 click callback to a CloseButtonClickCoroutine
        // launched on this controller.
        final class CloseButtonClickListener extends Lambda implements Function1 {
            public CloseButtonClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object view) {
                DraraTixVastViewController controller = DraraTixVastViewController.this;
                BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CloseButtonClickCoroutine(controller, null));
                return Unit.INSTANCE;
            }
        }
        getCloseButtonView().setCloseButtonOnClickListener(new CloseButtonClickListener());
        getCloseButtonView().setVisibility(View.INVISIBLE);
        getContainer().addView(getCloseButtonView(), CloseButtonView.Companion.createLayoutParams(activity));

        // The skip control is added only when the VAST model reports isExpired(); its offset is
        // the timing offset in whole seconds, so 5500 ms becomes 5.
        if (vastModel != null && vastModel.isExpired()) {
            AppCompatActivity activity = this.activity;
            int skipOffset = (int) (vastModel.timing.offsetMillis / 1000);
            ThreadAssert threadAssert = this.threadAssert;
            SkipController skipController = new SkipController(activity, skipOffset, threadAssert);
            skipController.setSkipControllerListener(new SkipController.SkipControllerListener() {
                @Override
                public void onCountdownStarted() {
                }

                @Override
                public void onCountdownTick() {
                }

                @Override
                public void onCountdownFinished() {
                    // When the countdown ends, the close button's countdown display is hidden;
                    // start and tick need no action.
                    DraraTixVastViewController.this.getCloseButtonView().setCountdownVisible(false);
                }
            });
            // Clicking the skip control runs onCloseClicked, which tracks a skip and finishes the
            // video.
            skipController.setOnClickListener(clickView -> onCloseClicked(this, clickView));

            // Placed with the right-side params: above the close button, at the right edge.
            getContainer().addView(skipController, createRightLayoutParams());
            this.skipController = skipController;
        }
        // Captured in a local, so the click listener opens the URL that was set when the button
        // was built.
        String value = this.clickThroughUrl;
        if (value != null) {
            AppCompatActivity activity = this.activity;
            ThreadAssert threadAssert = this.threadAssert;
            ClickThroughButton button = new ClickThroughButton(activity, threadAssert);
            button.setOnClickListener(clickedView -> onClickThrough(this, value, clickedView));

            getContainer().addView(button, createLeftLayoutParams());
            // The button stays hidden until an ad response exists; handleVastResult makes it
            // visible when the response arrives later.
            int visibility = adResponse != null ? View.VISIBLE : View.INVISIBLE;
            button.setVisibility(visibility);
            this.clickThroughButton = button;
        }
    }

    @Override
    public void onGlobalLayout() {
        // After a layout pass, and while a prepared video is still running, the controls are laid
        // out again for the current display orientation.
        super.onGlobalLayout();

        if (!videoCompleted && videoPrepared) {
            ClickThroughButton button = this.clickThroughButton;
            if (button != null) {
                button.setLayoutParams(createLeftLayoutParams());
            }

            SkipController skipController = this.skipController;
            if (skipController != null) {
                skipController.setLayoutParams(createRightLayoutParams());
            }

            // The close button's params are rebuilt from the activity in the same pass.
            getCloseButtonView().setLayoutParams(CloseButtonView.Companion.createLayoutParams(activity));
        }
    }

    /**
     * Layout for the click-through button: wrap content, above the close button, at the parent's
     * left edge, with a 25 dp bottom margin and a left margin of 20 dp in landscape or 7 dp in
     * portrait.
     */
    public final RelativeLayout.LayoutParams createLeftLayoutParams() {
        Activity activity = this.activity;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;

        // Screen orientation as ActivityInfo value from rotation and natural device shape.
        int orientation;
        // The first branch covers displays that are wide at rotation 0 or 180 and tall at 90 or
        // 270: there, rotation 0 maps to landscape and 90 to portrait. Any other display takes the
        // later branch; for example, a 1080x2400 display at rotation 0 maps to portrait.
        if ((rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180 || deviceHeight <= deviceWidth)
                && (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270 || deviceWidth <= deviceHeight)) {
            if (rotation == Surface.ROTATION_0) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (rotation == Surface.ROTATION_90) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (rotation != Surface.ROTATION_180) {
                if (rotation != Surface.ROTATION_270) {
                    // An unknown rotation value is logged and treated as landscape in this branch,
                    // and as portrait in the other branch.
                    DraraTixLog.e(NPStringFog.decode(""));
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        } else if (rotation == Surface.ROTATION_0) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (rotation == Surface.ROTATION_90) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (rotation == Surface.ROTATION_180) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (rotation != Surface.ROTATION_270) {
            DraraTixLog.e(NPStringFog.decode(""));
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        // Landscape and reverse landscape give 20 dp, while portrait and reverse portrait give 7
        // dp; each dp value is converted to pixels for the activity's display.
        int sideMarginDp = orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ? 20 : 7;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Needs the close button to exist; setupViews creates it before adding the buttons that
        // use these params.
        params.addRule(RelativeLayout.ABOVE, getCloseButtonView().getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(ScreenUtils.dpToPx(sideMarginDp, this.activity), 0, 0,
                ScreenUtils.dpToPx(25, this.activity));
        return params;
    }

    /**
     * Mirror of createLeftLayoutParams for the skip control: the same orientation rule and
     * margins, but aligned to the parent's right edge with the side margin on the right.
     */
    public final RelativeLayout.LayoutParams createRightLayoutParams() {
        Activity activity = this.activity;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;

        // Screen orientation as ActivityInfo value from rotation and natural device shape.
        int orientation;
        // Same orientation rule as the left layout; for example, rotation 90 on a 2400x1080
        // display gives landscape and a 20 dp right margin.
        if ((rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180 || deviceHeight <= deviceWidth)
                && (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270 || deviceWidth <= deviceHeight)) {
            if (rotation == Surface.ROTATION_0) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (rotation == Surface.ROTATION_90) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (rotation != Surface.ROTATION_180) {
                if (rotation != Surface.ROTATION_270) {
                    DraraTixLog.e(NPStringFog.decode(""));
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        } else if (rotation == Surface.ROTATION_0) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (rotation == Surface.ROTATION_90) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (rotation == Surface.ROTATION_180) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (rotation != Surface.ROTATION_270) {
            DraraTixLog.e(NPStringFog.decode(""));
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        int sideMarginDp = orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ? 20 : 7;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, getCloseButtonView().getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, ScreenUtils.dpToPx(sideMarginDp, this.activity),
                ScreenUtils.dpToPx(25, this.activity));
        return params;
    }

    /**
     * Runs once: it tracks the close, stores adUnitId in the activity's intent, ends the
     * measurement session if there is one, and then finishes through the base class.
     */
    @Override
    public void finishAd() {
        threadAssert.runningOnMainThread();
        if (!finished) {
            finished = true;
            // Loads a fixed URL into the web view before close tracking starts.
            webView.loadUrl(NPStringFog.decode(""), null);

            // Reports the close to the VAST tracking controller.
            final class StopTrackingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                public int label;

                public StopTrackingCoroutine(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public Object invoke(Object scope, Object completion) {
                    return new StopTrackingCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        VastTrackingController trackingController = DraraTixVastViewController.this.vastTrackingController;
                        this.label = 1;
                        if (trackingController.trackClose(this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    }
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new StopTrackingCoroutine((Continuation) completion);
                }
            }
            // Close tracking is launched and not awaited, so super.finishAd may run before it
            // completes.
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopTrackingCoroutine(null));
            Intent intent = activity.getIntent();
            // Stores the adUnitId that handleVastResult last set, if a Success arrived.
            intent.putExtra(NPStringFog.decode(""), adUnitId);

            OpenMeasurementController adSession = this.adSession;
            if (adSession != null) {
                // Ends the measurement session before the base finish; skipped when there is no
                // session.
                adSession.endSession();
            }

            super.finishAd();
        }
    }

    /**
     * Skip handler: tracks a skip, marks the video completed and launches VideoFinishedCoroutine
     * with false, whereas onVideoCompletion passes true for a natural end. Unlike
     * onVideoCompletion, it does not check videoCompleted first.
     */
    public static final void onCloseClicked(DraraTixVastViewController controller, View view) {
        // Reports the skip; the finish coroutine is launched right after, without waiting for it.
        final class SkipTrackingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            public SkipTrackingCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public Object invoke(Object scope, Object completion) {
                return new SkipTrackingCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    VastTrackingController trackingController = controller.vastTrackingController;
                    this.label = 1;
                    if (trackingController.trackSkip(this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new SkipTrackingCoroutine((Continuation) completion);
            }
        }
        BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SkipTrackingCoroutine(null));
        // Set at once, so resume, click-through and a later completion callback do nothing.
        controller.videoCompleted = true;
        BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoFinishedCoroutine(controller, false, null));
    }

    /**
     * Opens the click-through URL, then launches the click event and click-through tracking as two
     * independent coroutines whose completion order is not fixed. Clicks after completion are
     * ignored.
     */
    public static final void onClickThrough(DraraTixVastViewController controller, String url, View view) {
        if (controller.videoCompleted) {
            return;
        }
        // The URL is opened before any tracking is launched.
        controller.openUrl(url);

        final class ClickEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            public ClickEventCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public Object invoke(Object scope, Object completion) {
                return new ClickEventCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    // The click event carries the adUnitId current at the time the coroutine runs.
                    String adUnitId = controller.adUnitId;
                    this.label = 1;
                    if (controller.eventController.sendClickEvent(adUnitId, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new ClickEventCoroutine((Continuation) completion);
            }
        }
        BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClickEventCoroutine(null));

        final class TrackClickCompletionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            public TrackClickCompletionCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public Object invoke(Object scope, Object completion) {
                return new TrackClickCompletionCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    VastTrackingController trackingController = controller.vastTrackingController;
                    this.label = 1;
                    if (trackingController.trackClickThrough(this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new TrackClickCompletionCoroutine((Continuation) completion);
            }
        }
        BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackClickCompletionCoroutine(null));
    }

    /**
     * Player error handler: tracks the error, reports the media error and deletes the cached
     * asset, reports a VIDEO_ERROR with the ad id, stops the progress jobs and closes with
     * AD_ERROR. Returning true tells MediaPlayer the error was handled, so the completion listener
     * is not called for it.
     */
    public static final boolean onVideoError(DraraTixVastViewController controller, MediaPlayer player, int what,
            int extra) {
        DraraTixLog.e(NPStringFog.decode(""));

        // Error tracking runs in parallel with the cache cleanup and the close below.
        final class ErrorTrackingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            public ErrorTrackingCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public Object invoke(Object scope, Object completion) {
                return new ErrorTrackingCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    VastTrackingController trackingController = controller.vastTrackingController;
                    this.label = 1;
                    if (trackingController.trackError(this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new ErrorTrackingCoroutine((Continuation) completion);
            }
        }
        BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorTrackingCoroutine(null));

        // The media error report and the deletion run in order inside one coroutine: state 1
        // resumes after onMediaError, state 2 after deleteCachedAsset.
        final class ErrorPreloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            public ErrorPreloadCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public Object invoke(Object scope, Object completion) {
                return new ErrorPreloadCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw new IllegalStateException(NPStringFog.decode(""));
                        }
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    PreloadManager preloadManager = controller.preloadManager;
                    String assetId = controller.cacheEntity.assetId;
                    Objects.requireNonNull(assetId);
                    this.label = 1;
                    if (preloadManager.onMediaError(assetId, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                PreloadManager preloadManager = controller.preloadManager;
                String assetId = controller.cacheEntity.assetId;
                Objects.requireNonNull(assetId);
                this.label = 2;
                if (preloadManager.deleteCachedAsset(assetId, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new ErrorPreloadCoroutine((Continuation) completion);
            }
        }
        BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorPreloadCoroutine(null));
        controller.errorReporter.sendClientError(ErrorType.VIDEO_ERROR,
                NPStringFog.decode("") + controller.adId, 3);

        // Stops the progress and tracking jobs at once, on the calling thread, while the close
        // runs in its own coroutine.
        controller.cancelJobs();

        // Marks the error and closes with AD_ERROR; unlike preloadVideo, this close does not wait
        // for error tracking.
        final class ErrorRecoveryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            public ErrorRecoveryCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public Object invoke(Object scope, Object completion) {
                return new ErrorRecoveryCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(NPStringFog.decode(""));
                    }
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    DraraTixBaseViewController baseController = controller;
                    baseController.hasError = true;
                    AdFinishReason error = AdFinishReason.AD_ERROR;
                    this.label = 1;
                    if (baseController.closeWithError(error, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new ErrorRecoveryCoroutine((Continuation) completion);
            }
        }
        BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorRecoveryCoroutine(null));
        return true;
    }

    /**
     * Pauses a playing video on any loss of focus, whether transient, duckable or permanent. Gains
     * and other values are ignored, so playback does not restart by itself when focus returns.
     */
    public static final void onAudioFocusChange(DraraTixVastViewController controller, int focusChange) {
        controller.threadAssert.runningOnMainThread();

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                // Focus is requested only from resumeVideo after its view check, so a view exists
                // whenever this listener fires.
                if (controller.getVideoView().isPlaying()) {
                    DraraTixLog.d(NPStringFog.decode(""));
                    controller.pauseVideo();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Natural end of the video: the videoCompleted guard makes it run once and not after a skip;
     * VideoFinishedCoroutine gets true.
     */
    public static final void onVideoCompletion(DraraTixVastViewController controller, MediaPlayer player) {
        if (!controller.videoCompleted) {
            controller.videoCompleted = true;
            BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoFinishedCoroutine(controller, true, null));
        }
    }

    /**
     * Taps on a playing video toggle the close and skip controls together; taps on a paused,
     * unfinished video resume it; taps after completion do nothing.
     */
    public static final void onVideoClick(DraraTixVastViewController controller, VideoView videoView, View video) {
        if (!controller.videoCompleted && videoView.isPlaying()) {
            controller.threadAssert.runningOnMainThread();

            // Toggles the controls over the playing video.
            int currentVisibility = controller.getCloseButtonView().getVisibility();
            // Example: if the close button is INVISIBLE, both become VISIBLE; with any other
            // visibility, both become INVISIBLE. Returns early when there is no skip control.
            int visibility = View.INVISIBLE;
            SkipController skipController;

            if (currentVisibility == View.INVISIBLE) {
                visibility = View.VISIBLE;
                controller.getCloseButtonView().setVisibility(View.VISIBLE);

                skipController = controller.skipController;
                if (skipController == null) {
                    return;
                }
            } else {
                controller.getCloseButtonView().setVisibility(View.INVISIBLE);

                skipController = controller.skipController;
                if (skipController == null) {
                    return;
                }
            }
            skipController.setVisibility(visibility);
        } else if (!controller.videoCompleted && !videoView.isPlaying()) {
            controller.resumeVideo();
        }
    }

    /**
     * Runs once per preparation: it marks the video prepared, removes itself as listener and
     * launches the start chain (measurement setup, then impression, creative view and start
     * tracking), which ends with resumeVideo to begin playback.
     */
    public static final void onVideoPrepared(DraraTixVastViewController controller, VideoView videoView,
            MediaPlayer player) {
        controller.threadAssert.runningOnMainThread();
        controller.videoPrepared = true;

        // Clearing the listener lets resumeVideo install restorePlaybackPosition in its place
        // later, without this handler running again.
        videoView.setOnPreparedListener(null);

        // Coroutine for the start chain launched below.
        final class PreparedTrackingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            public PreparedTrackingCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public Object invoke(Object scope, Object completion) {
                return new PreparedTrackingCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                // State 1 follows the measurement step, 2 impression, 3 creative view and 4 start;
                // each resumed state breaks out to the next tracking call.
                creativeViewTracked: {
                    impressionTracked: {
                        if (label != 0) {
                            if (label != 1) {
                                if (label != 2) {
                                    if (label != 3) {
                                        if (label != 4) {
                                            throw new IllegalStateException(NPStringFog.decode(""));
                                        }
                                        ResultKt.throwOnFailure(result);
                                        controller.resumeVideo();
                                        return Unit.INSTANCE;
                                    }
                                    ResultKt.throwOnFailure(result);
                                    break creativeViewTracked;
                                }
                                ResultKt.throwOnFailure(result);
                                break impressionTracked;
                            }
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                            // The label is set before the branch because both suspending calls
                            // below resume into state 1.
                            this.label = 1;
                            Object sessionResult;
                            // Measurement runs only with an ad session and at least one creative;
                            // otherwise the chain goes straight to impression tracking.
                            if (controller.adSession != null && !controller.creatives.isEmpty()) {
                                OpenMeasurementController adSession = controller.adSession;
                                VideoView view = controller.getVideoView();
                                VastAd vastModel = controller.vastModel;
                                if (!adSession.startVastSession(view, vastModel, controller.omidPartnerName)) {
                                    // Without a measurement session the verification tracking URLs are sent.
                                    sessionResult = controller.sendTrackingUrls(this);
                                    if (sessionResult != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                                        sessionResult = Unit.INSTANCE;
                                    }
                                } else {
                                    // With a session started, the skip control and the
                                    // click-through button are registered as friendly
                                    // obstructions, and then a media tracker for the video's
                                    // duration is registered.
                                    SkipController skipController = controller.skipController;
                                    if (skipController != null) {
                                        controller.adSession.addFriendlyObstruction(skipController,
                                                com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose.b,
                                                NPStringFog.decode(""));
                                    }
                                    ClickThroughButton button = controller.clickThroughButton;
                                    if (button != null) {
                                        controller.adSession.addFriendlyObstruction(button,
                                                com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose.d,
                                                NPStringFog.decode(""));
                                    }
                                    // The duration comes from VideoView.getDuration in
                                    // milliseconds, which is available because the player is
                                    // prepared.
                                    sessionResult = controller.vastTrackingController.register(
                                            controller.adSession.createMediaTracker(controller.getVideoView().getDuration()),
                                            this);
                                    if (sessionResult != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                                        sessionResult = Unit.INSTANCE;
                                    }
                                }
                            } else {
                                sessionResult = Unit.INSTANCE;
                            }
                            if (sessionResult == coroutineSuspended) {
                                return coroutineSuspended;
                            }
                        }
                        VastTrackingController trackingController = controller.vastTrackingController;
                        this.label = 2;
                        if (trackingController.trackImpression(this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    }
                    VastTrackingController trackingController = controller.vastTrackingController;
                    this.label = 3;
                    if (trackingController.trackCreativeView(this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                VastTrackingController trackingController = controller.vastTrackingController;
                this.label = 4;
                if (trackingController.trackStart(this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                // Playback begins through resumeVideo only after all four tracking steps finish.
                controller.resumeVideo();
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PreparedTrackingCoroutine((Continuation) completion);
            }
        }
        BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreparedTrackingCoroutine(null));
    }

    /**
     * Called after the seek from restorePlaybackPosition; starts the player at the restored
     * position.
     */
    public static final void onSeekComplete(DraraTixVastViewController controller, MediaPlayer player) {
        DraraTixLog.d(NPStringFog.decode("")
                + controller.getVideoView().getCurrentPosition() + "");
        player.start();
    }

    /**
     * Seeks the prepared player back to playbackPosition and starts it once the seek completes. On
     * Android 8.0 and later, SEEK_CLOSEST seeks to the closest frame rather than only to a sync
     * frame; older versions seek through the VideoView.
     */
    public static final void restorePlaybackPosition(DraraTixVastViewController controller, MediaPlayer player) {
        DraraTixLog.d(NPStringFog.decode("") + controller.playbackPosition);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            player.seekTo((long) controller.playbackPosition, MediaPlayer.SEEK_CLOSEST);
        } else {
            controller.getVideoView().seekTo(controller.playbackPosition);
        }
        // Start waits for seek completion, so playback begins at the restored position rather than
        // at 0.
        player.setOnSeekCompleteListener(seekPlayer -> onSeekComplete(controller, seekPlayer));
    }

    /**
     * Null until setupViews runs.
     */
    public final CloseButtonView getCloseButtonView() {
        return closeButtonView;
    }

    /**
     * Null until preloadVideo creates the view from a cached file.
     */
    public final VideoView getVideoView() {
        return videoView;
    }
}
