/*
 * Runs the fullscreen ad activity under Robolectric for each kind of ad and checks what it shows,
 * reports and releases. Each test builds an ad from JSON, launches it with the shared listeners
 * and moves the main looper's clock with idle. It then checks the presenter, the view tree, the
 * order of callbacks in heard, and the last event of a type logged under the EventTracker tag.
 * setUp gives each test a new SDK context and an empty log, so nothing recorded earlier can match.
 */
package com.applovin.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.applovin.impl.adview.AdMediaView;
import com.applovin.impl.adview.activity.ads.AbstractAdActivity;
import com.applovin.impl.adview.activity.ads.BaseVideoAdPresenter;
import com.applovin.impl.sdk.ad.HtmlAdData;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.AppKilledService;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A fullscreen ad shown by AppLovinFullscreenActivity, from launch to dismissal. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenAdTest {
    private SdkContext sdk;
    /**
     * Every listener appends a short word here, so one string comparison checks the whole callback
     * order; for example, "ended 50 false" is a playback end at 50 percent, not fully watched.
     */
    private final List<String> heard = new ArrayList<>();

    private final AppLovinAdClickListener clicks = ad -> heard.add("clicked");
    private final AppLovinAdDisplayListener display = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {
            heard.add("displayed");
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            heard.add("hidden");
        }
    };
    private final AppLovinAdVideoPlaybackListener playback = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd ad) {
            heard.add("began");
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
            // The cast truncates, so 49.9 percent is recorded as 49.
            heard.add("ended " + (int) percentViewed + " " + fullyWatched);
        }
    };

    @Before
    public void setUp() {
        sdk = new SdkContext(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
    }

    private HtmlAdData ad(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        // Every ad gets ad_id 7, which the event checks later look for as ad_id=7.
        object.put("ad_id", 7);
        return new HtmlAdData(object, new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, sdk);
    }

    private ActivityController<AppLovinFullscreenActivity> launch(com.applovin.impl.sdk.ad.AdData ad) {
        Intent intent = AppLovinFullscreenActivity.show(ad, sdk, clicks, display, playback);
        // setup runs create, start, postCreate, resume and visible; idle(0) then runs the tasks
        // they posted, so the ad is displayed before the test looks.
        ActivityController<AppLovinFullscreenActivity> controller = Robolectric.buildActivity(AppLovinFullscreenActivity.class, intent).setup();
        idle(0);
        return controller;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock and runs every task due by then; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The last event of the type that the event tracker logged. */
    private static String event(String type) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            // Later matches overwrite found, so the newest line wins; null means no such event was
            // logged.
            if (item.msg.startsWith("Event " + type + ":")) found = item.msg;
        }
        return found;
    }

    @Test
    public void launchPicksThePresenterByAdKindAndShowsIt() throws Exception {
        AppLovinFullscreenActivity activity = launch(ad("{}")).get();
        AbstractAdActivity presenter = activity.getPresenter();
        // An ad with no video_url gets the HTML presenter.
        assertEquals(com.applovin.impl.adview.activity.b.HtmlAdPresenter.class, presenter.getClass());
        assertEquals("[displayed]", heard.toString());
        assertTrue(event("impression").contains("ad_id=7"));
        // Displaying the ad also starts the app-killed service.
        assertEquals(AppKilledService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout root = (FrameLayout) content.getChildAt(0);
        // The activity's root layout holds the ad view as its first child.
        assertTrue(root.getChildAt(0) instanceof AppLovinAdView);

        // A video_url picks exactly the base video presenter; with video_beside_ad_view, the check
        // only asks for a subtype of it.
        assertEquals(BaseVideoAdPresenter.class, launch(ad("{\"video_url\":\"https://v.test/a.mp4\"}")).get().getPresenter().getClass());
        assertTrue(launch(ad("{\"video_url\":\"https://v.test/a.mp4\",\"video_beside_ad_view\":true}")).get().getPresenter() instanceof BaseVideoAdPresenter);
    }

    @Test
    public void withoutAnAdTheActivityFinishes() {
        // Built with no intent, there is no ad to present, so the activity finishes itself during
        // setup.
        assertTrue(Robolectric.buildActivity(AppLovinFullscreenActivity.class).setup().get().isFinishing());
    }

    @Test
    public void lifecycleIsForwardedAndBackDismisses() throws Exception {
        ActivityController<AppLovinFullscreenActivity> controller = launch(ad("{}"));
        AppLovinFullscreenActivity activity = controller.get();
        AbstractAdActivity presenter = activity.getPresenter();
        // Pause, resume, focus loss, a volume key and a configuration change are all passed on
        // without dismissing the ad.
        controller.pause().resume();
        activity.onWindowFocusChanged(false);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onConfigurationChanged(new Configuration());
        assertFalse(presenter.isDismissed());

        // Back dismisses: the presenter is dismissed, the activity finishes and hidden is heard
        // once.
        activity.onBackPressed();
        idle(0);
        assertTrue(presenter.isDismissed());
        assertTrue(activity.isFinishing());
        assertEquals("[displayed, hidden]", heard.toString());
        // Destroy drops the presenter and must not report hidden a second time.
        controller.destroy();
        assertNull(activity.getPresenter());
        assertEquals("[displayed, hidden]", heard.toString());
        // With no clicks, the display stats report clicks=0, and the closed event carries the ad
        // id.
        assertTrue(event("ad_display_stats").contains("clicks=0"));
        assertTrue(event("fullscreen_ad_closed").contains("ad_id=7"));
    }

    @Test
    public void closeButtonGoesThroughItsStagesAndClicksAreReported() throws Exception {
        AppLovinFullscreenActivity activity = launch(ad("{\"close_delay\":1,\"close_delays\":[0,2],"
                + "\"close_stage_styles\":[{\"text\":\"Skip\"},{\"text\":\"Done\"}]}")).get();
        FrameLayout root = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView button = (TextView) root.getChildAt(1);
        // The button starts hidden and is shown within 1.5 s of looper time.
        assertEquals(View.GONE, button.getVisibility());
        idle(1500);
        assertEquals(View.VISIBLE, button.getVisibility());

        // In the first stage a click moves on instead of closing. The text becomes Done and the
        // button hides for the second stage's 2-second delay, so it is still hidden after 1 s and
        // shown after 2.5 s.
        button.performClick();
        assertEquals("Done", button.getText().toString());
        assertEquals(View.GONE, button.getVisibility());
        idle(1000);
        assertEquals(View.GONE, button.getVisibility());
        idle(1500);
        assertEquals(View.VISIBLE, button.getVisibility());

        AppLovinAdView adView = (AppLovinAdView) root.getChildAt(0);
        com.applovin.impl.adview.AdWebView webView = adView.getController().getWebView();
        // A URL that the web view client takes over counts as a click: clicked is heard, and the
        // stats later report clicks=1.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://click.test/"));
        idle(0);
        // In the last stage a click closes the ad.
        button.performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        assertEquals("[displayed, clicked, hidden]", heard.toString());
        assertTrue(event("ad_display_stats").contains("clicks=1"));
        // The closed event lists the time of each click in milliseconds.
        assertTrue(event("fullscreen_ad_closed").contains("click_times_ms=["));
    }

    @Test
    public void rewardCountdownReportsTheShareElapsedWhenClosed() throws Exception {
        // A rewarded ad whose countdown lasts half of the 100-second video, as reward_percent 50
        // gives, so each 500 ms is 1 percent of it.
        String rewarded = "{\"ad_type\":\"INCENTIVIZED\",\"video_duration\":100,\"reward_percent\":50}";
        long start = SystemClock.elapsedRealtime();
        AbstractAdActivity presenter = launch(ad(rewarded)).get().getPresenter();
        idle(20000);
        long percent = (SystemClock.elapsedRealtime() - start) / 500; // of the 50 s countdown
        // Idling 20000 ms makes the elapsed time at least 20000, so percent is at least 40;
        // staying below 100 means the reward was not yet reached.
        assertTrue(percent >= 40 && percent < 100);
        presenter.dismiss();
        // Closing early reports that percent and fullyWatched false.
        assertEquals("[displayed, began, ended " + percent + " false, hidden]", heard.toString());

        heard.clear();
        // replace turns video_duration into 1 and leaves reward_percent at 50, so the countdown
        // lasts 0.5 s.
        presenter = launch(ad(rewarded.replace("100", "1"))).get().getPresenter();
        Thread.sleep(1500); // the countdown runs on a background queue
        presenter.dismiss();
        // The countdown has run out, so ended reports 100 and true.
        assertEquals("[displayed, began, ended 100 true, hidden]", heard.toString());
    }

    @Test
    public void delayedReportIsQueuedOnceAfterItsTimePausesIncluded() throws Exception {
        // The report is due 3000 ms after launch, and the test checks that time spent paused does
        // not count.
        HtmlAdData ad = ad("{\"report_delay_ms\":3000}");
        long start = SystemClock.elapsedRealtime();
        ActivityController<AppLovinFullscreenActivity> controller = launch(ad);
        idle(1000);
        controller.pause();
        // left is what remains of the 3000 ms at the pause, about 2000; for example, a 10 ms
        // launch plus a 1000 ms idle leaves 1990.
        long left = 3000 - (SystemClock.elapsedRealtime() - start);
        idle(5000);
        // Five paused seconds would pass the deadline if pauses counted, yet nothing is queued.
        assertFalse(ad.getReportQueued().get());
        controller.resume();
        // Still 100 ms short of the remaining time, so nothing is queued yet.
        idle(left - 100);
        assertFalse(ad.getReportQueued().get());
        // 200 ms more crosses the deadline, and the report is queued.
        idle(200);
        assertTrue(ad.getReportQueued().get());
    }

    @Test
    public void backgroundSignalsAreHeardUntilDismissed() throws Exception {
        // These settings turn on app-killed tracking and the dismissal when the launcher activity
        // is created again.
        sdk.getSettingsStore().put(com.applovin.impl.sdk.c.SettingKeys.TRACK_APP_KILLED, true);
        sdk.getSettingsStore().put(com.applovin.impl.sdk.c.SettingKeys.DISMISS_ON_LAUNCHER_RECREATED, true);
        // listen_to_ringer_mode makes ringer changes show up in the closed event.
        ActivityController<AppLovinFullscreenActivity> controller = launch(ad("{\"listen_to_ringer_mode\":true}"));
        AppLovinFullscreenActivity activity = controller.get();
        AbstractAdActivity presenter = activity.getPresenter();

        // the app-killed receiver listens to the hidden action: its filter's action is ""
        sdk.getBroadcastManager().sendBroadcastSync(new Intent(AppKilledService.ACTION), new HashMap<>());
        // A broadcast with the named action constant logs no app_killed event; the next broadcast
        // does, and carries the ad id.
        assertNull(event("app_killed"));
        sdk.getBroadcastManager().sendBroadcastSync(new Intent(""), new HashMap<>());
        assertTrue(event("app_killed").contains("ad_id=7"));

        Intent ringer = new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // Silent, then normal: the closed event later reports ringer_mode=2, which is
        // RINGER_MODE_NORMAL, and ringer_changed=true.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ringer).putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_SILENT));
        idle(0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ringer).putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL));
        idle(0);

        // the launcher activity is created again: the ad is dismissed
        ComponentName launcher = new ComponentName(RuntimeEnvironment.getApplication(), Activity.class);
        // Registers an activity with a MAIN/LAUNCHER filter, so building it below counts as the
        // launcher being created again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, main);
        Robolectric.buildActivity(Activity.class).setup();
        idle(0);
        assertTrue(presenter.isDismissed());
        assertTrue(activity.isFinishing());
        String closed = event("fullscreen_ad_closed");
        assertTrue(closed, closed.contains("ringer_mode=2") && closed.contains("ringer_changed=true"));

        controller.destroy(); // before the app-killed receiver's delayed release
        // Idles past the delayed release so the receivers are gone.
        idle(2000);
        ShadowLog.clear();
        sdk.getBroadcastManager().sendBroadcastSync(new Intent(""), new HashMap<>());
        // After destroy, the app-killed broadcast logs nothing.
        assertNull(event("app_killed"));
        RuntimeEnvironment.getApplication().sendBroadcast(ringer);
        idle(0);
        // No receiver is left for ringer changes.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(ringer).size());
    }

    @Test
    public void videoLayoutPlacesItsViewsAndTheVideoPlays() throws Exception {
        // ad_position TOP gives the video top gravity, and video_layout's width_percent 50 gives
        // the media view half the screen width.
        AppLovinFullscreenActivity activity = launch(ad("{\"video_url\":\"https://v.test/a.mp4\",\"ad_position\":\"TOP\","
                + "\"video_layout\":{\"width_percent\":50,\"height_percent\":25,\"gravity\":17},\"report_delay_ms\":-1}")).get();
        BaseVideoAdPresenter presenter = (BaseVideoAdPresenter) activity.getPresenter();
        FrameLayout root = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) kinds.add(root.getChildAt(i).getClass().getSimpleName());
        // The child order is fixed, and the test reads views by index: 0 is the video, 1 the ad
        // view, 2 the media view and 4 the close button.
        assertEquals("[VideoView, FullscreenAdView, AdMediaView, OverlayController, ImageView, AdOverlayView, ProgressBar]", kinds.toString());
        VideoView video = (VideoView) root.getChildAt(0);
        assertEquals(android.view.Gravity.TOP, ((FrameLayout.LayoutParams) video.getLayoutParams()).gravity);
        // The ad view is invisible in this layout.
        assertEquals(View.INVISIBLE, root.getChildAt(1).getVisibility());
        AdMediaView media = (AdMediaView) root.getChildAt(2);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // For example, a 320-pixel-wide screen gives 160.
        assertEquals(screenWidth / 2, media.getLayoutParams().width);
        View close = root.getChildAt(4);
        // The close button starts hidden.
        assertEquals(View.GONE, close.getVisibility());

        org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource("https://v.test/a.mp4");
        // Gives the shadow player a 10-second media with no preparation delay, so prepare succeeds
        // without a network.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        player.setDataSource("https://v.test/a.mp4");
        player.prepare();
        // Firing the video view's prepared listener starts playback, heard as began.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals("[displayed, began]", heard.toString());
        shadowOf(video).getOnCompletionListener().onCompletion(player);
        // Completion shows the close button.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        idle(0);
        assertTrue(presenter.isDismissed());
        // Closing after completion reports 100 percent, fully watched.
        assertEquals("[displayed, began, ended 100 true, hidden]", heard.toString());
    }

    @Test
    public void vastVideoFiresItsTrackersByPhase() throws Exception {
        // Lets debug lines of tag v into ShadowLog, since fired() looks through every logged line.
        ShadowLog.setLoggable("v", android.util.Log.DEBUG);
        // A local server answers paths under /t/ with 200; asked must stay empty at the end.
        try (com.applovin.impl.sdk.e.Loopback server = new com.applovin.impl.sdk.e.Loopback().answer("/t/", 200, "")) {
            // A minimal inline VAST document: one impression tracker, one error tracker with an
            // [ERRORCODE] macro, a 10-second linear creative and one mp4 media file.
            String document = "<VAST><Ad><InLine><Impression>" + server.url("/t/impression") + "</Impression>"
                    + "<Error>" + server.url("/t/error?code=[ERRORCODE]") + "</Error>"
                    + "<Creatives><Creative><Linear><Duration>00:00:10</Duration><MediaFiles>"
                    + "<MediaFile type=\"video/mp4\">" + server.url("/media/video.mp4") + "</MediaFile>"
                    + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
            com.applovin.impl.vast.AdContext context = new com.applovin.impl.vast.AdContext(new JSONObject().put("ad_id", 7), new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, sdk);
            com.applovin.impl.sdk.utils.XmlNode root = com.applovin.impl.sdk.utils.XmlParser.parse(document, sdk);
            java.util.Set<com.applovin.impl.vast.VastTrackingEvent> impressions = new java.util.HashSet<>();
            java.util.Set<com.applovin.impl.vast.VastTrackingEvent> errors = new java.util.HashSet<>();
            // Trackers are gathered into one set per kind and handed to the builder along with the
            // parsed linear creative.
            com.applovin.impl.vast.VastUtils.addTrackers(root.findChild("InLine").getChildren("Impression"), impressions, context, sdk);
            com.applovin.impl.vast.VastUtils.addTrackers(root.findChild("InLine").getChildren("Error"), errors, context, sdk);
            com.applovin.impl.vast.VastAd ad = new com.applovin.impl.vast.VastAd.Builder().setSdk(sdk).setData(context.getData()).setExtraData(context.getExtraData())
                    .setSource(context.getSource()).setCreative(com.applovin.impl.vast.VastCreative.parse(root.findChild("Linear"), null, context, sdk))
                    .setImpressionTrackers(impressions).setErrorTrackers(errors).build();

            AppLovinFullscreenActivity activity = launch(ad).get();
            // A VAST ad gets the video presenter, which plays the media file's URL.
            assertEquals(com.applovin.impl.adview.activity.ads.VideoAdPresenter.class, activity.getPresenter().getClass());
            FrameLayout root2 = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            VideoView video = (VideoView) root2.getChildAt(0);
            assertEquals(server.url("/media/video.mp4"), shadowOf(video).getVideoURIString());
            // the trackers' URL macros are hidden strings (""): each request goes out with its URL
            // spread by the macros' values, so it never reaches the server
            assertTrue(fired(server.url("/t/impression")));
            // No error tracker fires until the video view reports an error; then it fires, and the
            // ad is dismissed.
            assertFalse(fired(server.url("/t/error")));
            shadowOf(video).getOnErrorListener().onError(new android.media.MediaPlayer(), 1, 0);
            assertTrue(fired(server.url("/t/error")));
            Thread.sleep(300);
            assertTrue(server.asked.isEmpty());
            assertTrue(activity.getPresenter().isDismissed());
            // the media file is the ad's video: the playback listener and the video stats hear of it
            assertEquals("[displayed, began, ended 0 false, hidden]", heard.toString());
            // An error before any playback reports 0 percent viewed.
            assertTrue(event("ad_display_stats").contains("percent_viewed=0"));
        }
    }

    /** Whether the presenter logged the firing of a tracker with this URL. */
    private static boolean fired(String url) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Searches every tag, not only EventTracker, and skips lines with no message.
            if (item.msg != null && item.msg.contains(url)) return true;
        }
        return false;
    }
}
