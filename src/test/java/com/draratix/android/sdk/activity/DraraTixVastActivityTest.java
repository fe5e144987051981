/*
 * Drives the full-screen VAST activity under Robolectric against a loopback server that logs every
 * path it is asked. setUp replaces the activity's static event sender and preload manager, and
 * tearDown clears the manager. preload puts an ad's VAST model and its downloaded video into the
 * cache, launch starts the activity for ad1 with or without saved state, and play adds preparing
 * the video. The tests check preloading, playback and its controls, results arriving through the
 * activity's flow, restoring after recreation, error endings and the JavaScript bridges. Coroutine
 * calls run through await, and asynchronous UI state is reached by waitFor, which idles the main
 * looper while it polls.
 */
package com.draratix.android.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.draratix.android.R;
import com.draratix.android.sdk.api.data.AdCacheEntity;
import com.draratix.android.sdk.api.data.AdResponse;
import com.draratix.android.sdk.jsinterface.AdJsInterface;
import com.draratix.android.sdk.jsinterface.MraidJsInterface;
import com.draratix.android.sdk.model.vast.VastAd;
import com.draratix.android.sdk.model.vast.VastCreative;
import com.draratix.android.sdk.model.vast.VastSource;
import com.draratix.android.sdk.model.vast.VastTimeline;
import com.draratix.android.sdk.model.vast.VastTrackingEvent;
import com.draratix.android.sdk.model.vast.VastUrl;
import com.draratix.android.sdk.model.vast.VastUrlPair;
import com.draratix.android.sdk.preload.PreloadCache;
import com.draratix.android.sdk.preload.PreloadManager;
import com.draratix.android.sdk.presentation.AdState;
import com.draratix.android.sdk.vast.VastResult;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The full-screen VAST player, started from its activity with an ad whose VAST model and video the preload
 * manager holds. Its audio service's name is a hidden string (""), so it has no audio manager: once startAd has
 * set up the audio focus, each call that takes or gives up the audio focus ends in a NullPointerException.
 */
@RunWith(RobolectricTestRunner.class)
public class DraraTixVastActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Paths the server received; synchronized because the server's threads add to it.
     */
    final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    /**
     * Events sent through the replaced static event sender, in the form "<event id> <payload>".
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<>());
    HttpServer server;
    PreloadManager preloadManager;
    ActivityController<DraraTixVastActivity> activityController;
    DraraTixVastActivity activity;
    DraraTixVastViewController controller;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.add(path);
            // Paths starting with /no- get a 404. /video returns a 100-byte body and every other
            // path returns 200 with no body, since -1 means no response body.
            exchange.sendResponseHeaders(path.startsWith("/no-") ? 404 : 200, path.equals("/video") ? 100 : -1);
            if (path.equals("/video")) {
                exchange.getResponseBody().write(new byte[100]);
            }
            // Closing the exchange ends each response, including those with no body.
            exchange.close();
        });
        server.start();
        DraraTixVastActivity.eventSender = (eventId, payload, continuation) -> {
            events.add(eventId + " " + payload);
            return Unit.INSTANCE;
        };
        // The cache lives in the app's files directory and holds at most 1 << 20 bytes, which is
        // 1048576.
        preloadManager = new PreloadManager(new PreloadCache(app.getFilesDir(), 1 << 20));
        DraraTixVastActivity.preloadManager = preloadManager;
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The preload manager is static, so it is cleared before the next test installs its own.
        DraraTixVastActivity.preloadManager = null;
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static Object await(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        // runBlocking hands its continuation to the call as the last argument and blocks the test
        // thread until the call's value is ready.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation<Object>) c));
    }

    /**
     * Preloads a skippable ad (after 5 s: expiry 1 before ttl 2) with a click-through URL, start, skip and
     * progress (hidden name "") tracking and a verification, its video from the path; true when it is kept.
     */
    boolean preload(String adId, String assetId, String videoPath) throws Exception {
        VastAd vastAd = new VastAd(Arrays.asList(new VastUrl(url("/impression"))),
                new VastTimeline(2, 1, new VastSource("", "", 5000, 30000), Arrays.asList(
                        new VastTrackingEvent(url("/start"), "start", 0), new VastTrackingEvent(url("/skip"), "skip", 0),
                        new VastTrackingEvent(url("/progress"), "", 0)),
                        Arrays.asList(new VastUrlPair("", "https://advertiser.invalid/"))),
                Collections.emptyList(), Arrays.asList(new VastCreative("", Collections.emptyList(),
                        Arrays.asList(new VastTrackingEvent(url("/verification"), "verificationNotExecuted", 0)), null)));
        // preloadAd reports through its continuation whether the ad and its video were kept.
        return (Boolean) await(c -> preloadManager.preloadAd(adId, new AdCacheEntity(vastAd, assetId), url(videoPath), c));
    }

    void launch(Bundle savedState) {
        // The measurement script URL points at a /no- path, so fetching the script gets a 404.
        Intent intent = new Intent(app, DraraTixVastActivity.class)
                .putExtra(DraraTixVastActivity.EXTRA_AD_ID, "ad1")
                .putExtra(DraraTixVastActivity.EXTRA_BASE_URL, url("/base"))
                .putExtra(DraraTixVastActivity.EXTRA_OM_SCRIPT_URL, url("/no-script"))
                .putExtra(DraraTixVastActivity.EXTRA_OM_PARTNER_NAME, "partner")
                .putExtra(DraraTixVastActivity.EXTRA_OM_PARTNER_VERSION, "1");
        activityController = Robolectric.buildActivity(DraraTixVastActivity.class, intent);
        // Passing a bundle to setup stands for an activity being recreated from saved state.
        activityController = savedState == null ? activityController.setup() : activityController.setup(savedState);
        activity = activityController.get();
        controller = activity.controller;
    }

    /** Launches the cached ad and plays its video as far as the missing audio manager lets it. */
    void play() throws Exception {
        preload("ad1", "asset1", "/video");
        launch(null);
        waitFor(() -> controller.videoView != null);
        prepare();
    }

    void prepare() throws Exception {
        // The video view does not prepare by itself under Robolectric, so the test fires its
        // prepared listener by hand. It then waits until the controller has a position job.
        shadowOf(controller.videoView).getOnPreparedListener().onPrepared(null);
        waitFor(() -> controller.positionJob != null);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    void assertFinished(int resultCode, String reason) throws InterruptedException {
        // Waits for finish, then checks the result code and the finish reason extra on the result
        // intent.
        waitFor(activity::isFinishing);
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        assertEquals(reason, shadowOf(activity).getResultIntent().getStringExtra(DraraTixVastActivity.EXTRA_FINISH_REASON));
    }

    @Test
    public void preloadsAnAdThenPlaysIt() throws Exception {
        assertTrue(preload("ad1", "asset1", "/video"));
        // /no-video answers 404, so the second preload is rejected and leaves neither an entity
        // nor a cache entry behind.
        assertFalse(preload("ad2", "asset2", "/no-video"));
        assertNull(preloadManager.getAdCacheEntity("ad2"));
        assertFalse((Boolean) await(c -> preloadManager.preloadCache.hasEntry("asset2", c)));
        // The entry's size is the 100 bytes that /video sent.
        assertEquals(100L, await(c -> preloadManager.preloadCache.getEntrySize("asset1", c)));
        launch(null);
        waitFor(() -> controller.videoView != null);
        // The player plays the cached file's path, not the remote URL.
        assertEquals(await(c -> preloadManager.getCachedVideoPath("asset1", app, c)), shadowOf(controller.videoView).getVideoPath());
        assertTrue(hits.containsAll(Arrays.asList("/video", "/no-video")));
    }

    @Test
    public void playsTheCachedVideoFullScreen() throws Exception {
        preload("ad1", "asset1", "/video");
        launch(null);
        waitFor(() -> controller.videoView != null);
        // the skip countdown runs 5 s, then the skip arrow shows and the close button's countdown goes
        assertFalse(controller.skipController.isEnabled());
        // Advances the main looper's clock by 6 s, past the 5000 ms skip offset set in preload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(controller.skipController.isEnabled());
        assertEquals(View.GONE, controller.getCloseButtonView().countdown.getVisibility());
        prepare();
        assertEquals(controller.videoView, controller.getContainer().findViewById(R.id.draratix_video_view));
        assertEquals(View.GONE, controller.getContainer().findViewById(R.id.draratix_primary_web_view).getVisibility());
        assertTrue(controller.videoView.isPlaying());
        assertEquals(AdState.Presenting.INSTANCE, controller.adStateTracker.state);
        // without the measurement script there is no measurement session: the verification URLs are sent instead
        waitFor(() -> hits.containsAll(Arrays.asList("/no-script", "/verification", "/impression", "/start", "/progress")));
        // the controls: close button hidden while playing, skip and click-through placed above it
        assertEquals(View.INVISIBLE, controller.getCloseButtonView().getVisibility());
        // The global layout callback is called directly, which places the skip and click-through
        // controls above the close button.
        controller.onGlobalLayout();
        int closeId = controller.getCloseButtonView().getId();
        assertNotEquals(View.NO_ID, closeId);
        RelativeLayout.LayoutParams skipParams = (RelativeLayout.LayoutParams) controller.skipController.getLayoutParams();
        assertEquals(closeId, skipParams.getRule(RelativeLayout.ABOVE));
        assertEquals(closeId, ((RelativeLayout.LayoutParams) controller.clickThroughButton.getLayoutParams()).getRule(RelativeLayout.ABOVE));
        // the hidden audio service name stops pause and destroy
        assertNull(controller.audioManager);
        // Each of these calls gives up audio focus and has no audio manager to do it with.
        assertThrows(NullPointerException.class, activityController::pause);
        assertThrows(NullPointerException.class, controller::onDestroy);
    }

    @Test
    public void playerControls() throws Exception {
        play();
        // A tap on the container shows the close and skip controls; a second tap hides the close
        // button again.
        controller.getContainer().performClick();
        assertEquals(View.VISIBLE, controller.getCloseButtonView().getVisibility());
        assertEquals(View.VISIBLE, controller.skipController.getVisibility());
        controller.getContainer().performClick();
        assertEquals(View.INVISIBLE, controller.getCloseButtonView().getVisibility());

        // The click-through opens the advertiser URL in a view intent.
        controller.clickThroughButton.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://advertiser.invalid/", opened.getDataString());
        // The click is reported with a null event id and a click payload.
        waitFor(() -> events.contains("null {\"event\":\"click\"}"));

        // Skipping sends the skip tracker, marks the video as completed, shows the close button
        // and hides the skip control.
        controller.skipController.performClick();
        waitFor(() -> hits.contains("/skip"));
        assertTrue(controller.videoCompleted);
        assertEquals(View.VISIBLE, controller.getCloseButtonView().getVisibility());
        assertEquals(View.GONE, controller.skipController.getVisibility());

        controller.getCloseButtonView().performClick();
        // Closing finishes with RESULT_OK and no finish reason.
        assertFinished(Activity.RESULT_OK, null);
        assertTrue(controller.finished);
    }

    @Test
    public void vastResults() throws Exception {
        play();
        // A Success result carries a new ad response whose id is v2, along with a content URL.
        activity.vastResults.tryEmit(new VastResult.Success(new AdResponse("v2", url("/complete"), url("/duration")), url("/content")));
        waitFor(() -> "v2".equals(controller.adUnitId));
        assertEquals("v2", controller.viewingId);
        assertEquals(View.VISIBLE, controller.clickThroughButton.getVisibility());
        // played to its end: completion reported, the web content shown
        shadowOf(controller.videoView).getOnCompletionListener().onCompletion(null);
        waitFor(() -> controller.webView.getVisibility() == View.VISIBLE);
        assertTrue(hits.contains("/complete"));
        assertEquals(url("/content"), shadowOf(controller.webView).getLastLoadedUrl());

        // A Failure result sends an AD_LOAD_ERROR event and shows a dialog, and dismissing the
        // dialog finishes the activity with RESULT_OK.
        activity.vastResults.tryEmit(new VastResult.Failure("no ad"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(events.get(events.size() - 1).startsWith("AD_LOAD_ERROR"));
        assertTrue(controller.dialogPresenter.isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertFinished(Activity.RESULT_OK, null);
    }

    @Test
    public void restoresTheWebContentOfARecreatedActivity() throws Exception {
        preload("ad1", "asset1", "/video");
        Bundle saved = new Bundle();
        // The saved-state flag together with a content URL makes the new activity show that
        // content in its web view at once.
        saved.putBoolean(DraraTixBaseViewController.KEY_SAVED_STATE, true);
        saved.putString(DraraTixBaseViewController.KEY_CONTENT_URL, url("/content"));
        launch(saved);
        assertEquals(View.VISIBLE, controller.webView.getVisibility());
        assertEquals(url("/content"), shadowOf(controller.webView).getLastLoadedUrl());
        // startAd did not run: pausing and destroying give up no audio focus
        waitFor(() -> controller.videoView != null);
        activityController.pause().stop().destroy();

        // Saved HTML is restored into the controller, and the activity keeps running.
        saved.putString(DraraTixBaseViewController.KEY_SAVED_HTML, "a=1");
        launch(saved);
        assertEquals("a=1", controller.savedHtml);
        assertFalse(activity.isFinishing());

        // With the flag set but neither HTML nor a content URL saved, the activity ends canceled
        // with CONTENT_LOAD_ERROR and a CONTENT_ERROR event.
        saved.remove(DraraTixBaseViewController.KEY_SAVED_HTML);
        saved.remove(DraraTixBaseViewController.KEY_CONTENT_URL);
        launch(saved);
        assertFinished(Activity.RESULT_CANCELED, "CONTENT_LOAD_ERROR");
        assertTrue(events.get(0).startsWith("CONTENT_ERROR"));

        // A bundle without the saved-state flag ends canceled with AD_ERROR.
        launch(new Bundle());
        assertFinished(Activity.RESULT_CANCELED, "AD_ERROR");
    }

    @Test
    public void errorsEndTheAd() throws Exception {
        play();
        // A playback error ends the ad canceled with AD_ERROR, sends a VIDEO_ERROR event and later
        // removes the cached asset.
        shadowOf(controller.videoView).getOnErrorListener().onError(null, 1, 0);
        assertFinished(Activity.RESULT_CANCELED, "AD_ERROR");
        assertTrue(events.get(0).startsWith("VIDEO_ERROR"));
        waitFor(() -> {
            try {
                return !(Boolean) await(c -> preloadManager.preloadCache.hasEntry("asset1", c));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        events.clear();
        // With the asset gone, a new launch cannot load the video and ends with VIDEO_LOAD_ERROR.
        launch(null);
        assertFinished(Activity.RESULT_CANCELED, "VIDEO_LOAD_ERROR");
        assertTrue(events.get(0).startsWith("VIDEO_ERROR"));

        // The ad is cached again with its video but with no VAST model, which ends the launch with
        // AD_ERROR.
        await(c -> preloadManager.preloadAd("ad1", new AdCacheEntity(null, "asset1"), url("/video"), c));
        launch(null);
        assertFinished(Activity.RESULT_CANCELED, "AD_ERROR");
        activityController.pause().stop().destroy();
    }

    @Test
    public void javascriptBridgesDispatchThroughTheWebViewController() throws Exception {
        preload("ad1", "asset1", "/video");
        launch(null);
        // Both bridges are registered on the web view under their class names.
        AdJsInterface adBridge = (AdJsInterface) shadowOf(controller.webView).getJavascriptInterface("AdJsInterface");
        MraidJsInterface mraidBridge = (MraidJsInterface) shadowOf(controller.webView).getJavascriptInterface("MraidJsInterface");
        // Each bridge dispatches through the activity's own web view controller.
        assertEquals(activity.webViewController, adBridge.webView);
        assertEquals(activity.webViewController, mraidBridge.webView);
        // the event names are hidden (""), so every call takes the first route: the calendar helper,
        // which reads the event and stops at its hidden date patterns
        mraidBridge.createCalendarEvent("{\"\": {\"frequency\": \"daily\"}}");
        adBridge.closeAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The calendar helper logged the event JSON it read, under the DraraTix tag.
        assertTrue(ShadowLog.getLogsForTag("DraraTix").stream().anyMatch(log -> log.msg.startsWith("{\"frequency")));
        // closeAd took the same route, so no activity was started and this one was not finished.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
