/*
 * Robolectric tests of the tasks that load, cache and report ads: zone requests, response handling
 * with resource caching, web-ad processing, displayed and reward postbacks, and plain postbacks. A
 * Loopback server serves resources and records every path it is asked for, so an empty asked list
 * proves a request never left the device. Listeners append text to a shared event list;
 * awaitEvents pumps the main looper until the expected count arrives, so order and content are
 * checked as one string. setUp waits out the SDK's start tasks, and awaitQueue waits on a given
 * queue, so stats and settings can be read after background work ends.
 */
package com.applovin.impl.sdk.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.impl.sdk.ad.HtmlAdData;
import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.d.StatsCounter;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPostbackListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loading, caching and reporting ads, each from its task. Every request names its HTTP method by a
 * hidden string (""), so it fails before it leaves the device; the ad server's answer is handed
 * to the ad request task as its response would be. Resources are fetched from a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTasksTest {
    private SdkContext sdk;
    private Loopback server;
    /**
     * Copy-on-write lists because listener callbacks can arrive on task threads while the test
     * thread reads them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<AppLovinAd> ads = new CopyOnWriteArrayList<>();

    private final AppLovinAdLoadListener loadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            ads.add(ad);
            events.add("received " + ad.getAdIdNumber());
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            events.add("failed " + errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        sdk = new SdkContext(RuntimeEnvironment.getApplication());
        // the SDK's start queues its info post, which queues its request: let all three end before a test sets an endpoint
        for (int i = 0; i < 3; i++) awaitQueue(TaskManager.QueueType.a);
        // Every path under /res/ answers 200 with the five-byte body "bytes", which the byte count
        // in the caching test relies on.
        server = new Loopback().answer("/res/", 200, "bytes");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Runs the UI thread until there are this many events. */
    private void awaitEvents(int count) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; the main looper is idled each round
        // because listener callbacks may be posted to the UI thread.
        for (int i = 0; i < 250 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The event list is the failure message, so a timeout shows what did arrive.
        assertEquals(events.toString(), count, events.size());
    }

    /**
     * Used as a barrier: the latch task is queued after earlier work on the same queue, and the
     * wait is capped at five seconds.
     */
    private void awaitQueue(TaskManager.QueueType queue) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        sdk.getTaskManager().execute(new RunnableTask(sdk, done::countDown), queue);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * URLs under the loopback /res/ prefix are the ones rewritten to local files, as the caching
     * test checks by their absence from the final HTML.
     */
    private JSONObject adObject(String html) throws Exception {
        return new JSONObject().put("ad_id", 7).put("zone_id", "zone1").put("ad_unit_id", "unit1").put("html", html)
                .put("resource_prefixes", new JSONArray().put(server.url("/res/")));
    }

    private static JSONObject response(JSONObject ad) throws Exception {
        // Wraps the single ad in a one-element array, the shape handleResponse accepts.
        return new JSONObject().put("", new JSONArray().put(ad));
    }

    @Test
    public void zoneLoadTellsTheCallerTheFailedRequestsCode() throws Exception {
        sdk.getSettingsStore().put(SettingKeys.AD_ENDPOINT, server.url("/ad"));

        // The request fails before sending, so the listener gets -1 and the server's asked list
        // stays empty.
        sdk.getTaskManager().execute(new ZoneAdRequestTask(com.applovin.impl.sdk.ad.AdZone.forId("zone1"), loadListener, sdk));

        awaitEvents(1);
        assertEquals("[failed -1]", events.toString());
        assertTrue(server.asked.isEmpty());
        try {
            // An empty zone list must make the constructor throw; reaching the next line means it
            // did not.
            new MultiZoneAdRequestTask(Collections.<String>emptyList(), loadListener, sdk);
            throw new AssertionError("a load for no zones is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void loadedHtmlAdReachesTheCallerWithItsResourcesAndVideoCached() throws Exception {
        sdk.getSettingsStore().put(SettingKeys.CACHE_HTML_RESOURCES, true);
        String video = server.url("/res/v.mp4");
        // The same video URL goes in the HTML and under both video keys, with video_url_in_html
        // set, so one download serves the ad.
        JSONObject ad = adObject("<img src=\"" + server.url("/res/a.png") + "\"><video src=\"" + video + "\">")
                .put("video_url", video).put("html_video_url", video).put("video_url_in_html", true)
                .put("video_still_url", server.url("/res/still.png"));

        // handleResponse is called directly with the answer, skipping the network request that
        // would fail.
        new ZoneAdRequestTask(com.applovin.impl.sdk.ad.AdZone.forId("zone1"), loadListener, sdk).handleResponse(response(ad));

        awaitEvents(1);
        assertEquals("[received 7]", events.toString());
        HtmlAdData loaded = (HtmlAdData) ads.get(0);
        assertEquals("zone1", loaded.getAdZone().getId());
        assertEquals("file", loaded.getVideoStillUri().getScheme());
        String html = loaded.getHtmlSource();
        assertFalse(html, html.contains(server.url("/res/")));
        // The image and video sources now point to local copies ending in /al/ plus the file name;
        // the video source starts with file:.
        assertTrue(html, html.contains("/al/a.png\"><video src=\"file:") && html.endsWith("/al/v.mp4\">"));
        assertTrue(server.asked.containsAll(List.of("/res/still.png", "/res/a.png", "/res/v.mp4")));
        // Waiting on queue h lets the caching work finish before its counters are read.
        awaitQueue(TaskManager.QueueType.h);
        assertEquals(1, sdk.getStats().get(StatsCounter.s));
        assertEquals(1, sdk.getStats().get(StatsCounter.w));
        assertEquals(0, sdk.getStats().get(StatsCounter.x));
        // Three files (still.png, a.png, v.mp4) each got the five-byte body: 3 × 5 = 15.
        assertEquals(15, sdk.getStats().get(StatsCounter.u)); // five bytes each
    }

    @Test
    public void loadFailsWithoutAdsOrWithoutARequiredResource() throws Exception {
        sdk.getSettingsStore().put(SettingKeys.CACHE_HTML_RESOURCES, true);
        ZoneAdRequestTask task = new ZoneAdRequestTask(com.applovin.impl.sdk.ad.AdZone.forId("zone1"), loadListener, sdk);
        // An answer without ads fails the load with 204, the first event.
        task.handleResponse(new JSONObject());
        awaitEvents(1);

        // A more specific prefix answering 404, so the required resource cannot be fetched and the
        // load fails with -202.
        server.answer("/res/missing/", 404, "");
        String missing = server.url("/res/missing/b.png");
        task.handleResponse(response(adObject("<img src=\"" + missing + "\">")
                .put("required_resource_urls", new JSONArray().put(missing))));
        awaitEvents(2);
        awaitQueue(TaskManager.QueueType.h);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[failed 204, failed -202]", events.toString()); // no adReceived after the failure
        // The counter that stayed at zero after the successful load rises to one after the failed
        // required resource.
        assertEquals(1, sdk.getStats().get(StatsCounter.x));
    }

    /**
     * Reads the task's private webView field by reflection; it stays null until the task creates
     * its view on the main thread.
     */
    private com.applovin.impl.adview.AdWebView webViewOf(ProcessWebAdTask task) throws Exception {
        Field webView = ProcessWebAdTask.class.getDeclaredField("webView");
        webView.setAccessible(true);
        return (com.applovin.impl.adview.AdWebView) webView.get(task);
    }

    @Test
    public void webAdIsReceivedWhenItsPageCallsTheLoadedHost() throws Exception {
        // Two schemes separated by a comma and a space; the checks below show "al" matching.
        sdk.getSettingsStore().put(SettingKeys.WEB_AD_SCHEMES, "al, x");
        sdk.getSettingsStore().put(SettingKeys.WEB_AD_LOADED_HOSTS, "loaded");
        sdk.getSettingsStore().put(SettingKeys.WEB_AD_FAILED_HOSTS, "nofill");
        JSONObject ad = adObject("<p>ad</p>").put("base_url", "https://ads.test/");
        ProcessWebAdTask task = new ProcessWebAdTask(ad, response(ad), com.applovin.impl.sdk.ad.AdSource.b, loadListener, sdk);

        sdk.getTaskManager().execute(task);
        // Polls up to 250 × 20 ms for the web view, idling the main looper so the task's UI work
        // can run.
        for (int i = 0; i < 250 && webViewOf(task) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        com.applovin.impl.adview.AdWebView webView = webViewOf(task);
        ShadowWebView page = shadowOf(webView);
        assertEquals("<p>ad</p>", page.getLastLoadDataWithBaseURL().data);
        assertEquals("https://ads.test/", page.getLastLoadDataWithBaseURL().baseUrl);

        // Every URL is overridden, whether or not its scheme and host match, so the page never
        // navigates away.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.test/"));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "al://elsewhere"));
        // The upper-case scheme still matches, and the loaded host tells the listener once.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "AL://loaded"));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "al://nofill")); // told once only
        assertEquals("[received 7]", events.toString());

        sdk.getAdShownNotifier().notifyListeners(mediatedAd("unit1")); // still registered, but the caller was told
        assertEquals("[received 7]", events.toString());
    }

    /** A mediated ad of the ad unit (its id, under a hidden key, in the server's data). */
    private com.applovin.impl.mediation.a.MediationAd mediatedAd(String adUnitId) throws Exception {
        return com.applovin.impl.mediation.a.MediationAd.create(new java.util.HashMap<>(), new JSONObject(), new JSONObject().put("", adUnitId), sdk);
    }

    @Test
    public void mediatedAdIsReceivedWhenAnAdOfItsUnitIsShown() throws Exception {
        JSONObject ad = adObject("");
        // Only constructed, never executed: creating the task alone registers it with the ad-shown
        // notifier.
        new ProcessWebAdTask(ad, response(ad), com.applovin.impl.sdk.ad.AdSource.b, loadListener, sdk);

        sdk.getAdShownNotifier().notifyListeners(mediatedAd("unit2"));
        // "UNIT1" differs from "unit1" in case and "unit2" in name, so only the third notice
        // produces an event.
        sdk.getAdShownNotifier().notifyListeners(mediatedAd("UNIT1"));
        sdk.getAdShownNotifier().notifyListeners(mediatedAd("unit1"));

        assertEquals("[received 7]", events.toString());
    }

    @Test
    public void displayedAdPostsItsRewardResultAndSkipsWithoutOne() throws Exception {
        sdk.getSettingsStore().put(SettingKeys.SDK_ENDPOINT, server.url("/"));
        HtmlAdData ad = new HtmlAdData(adObject(""), new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, sdk);

        // Run on the test thread with no reward result; the endpoint setting is then checked as
        // proof that nothing was sent.
        new AdDisplayedPostTask(ad, sdk).run();
        awaitQueue(TaskManager.QueueType.c);
        assertEquals(server.url("/"), sdk.getSetting(SettingKeys.SDK_ENDPOINT)); // no result: nothing sent

        ad.setRewardResult(com.applovin.impl.sdk.b.PostbackResult.of("accepted"));
        sdk.getTaskManager().execute(new AdDisplayedPostTask(ad, sdk));
        // Polls up to 100 × 50 ms until the failed send resets the endpoint setting.
        for (int i = 0; i < 100 && !"".equals(sdk.getSetting(SettingKeys.SDK_ENDPOINT)); i++) Thread.sleep(50);
        assertEquals("", sdk.getSetting(SettingKeys.SDK_ENDPOINT)); // sent, failed, and the failed URL reset
        assertTrue(server.asked.isEmpty());
    }

    @Test
    public void rewardValidationTellsTheListenerEachOutcome() throws Exception {
        sdk.getSettingsStore().put(SettingKeys.SDK_ENDPOINT, server.url("/"));
        HtmlAdData ad = new HtmlAdData(adObject(""), new JSONObject(), com.applovin.impl.sdk.ad.AdSource.b, sdk);
        CountDownLatch told = new CountDownLatch(1);
        AppLovinAdRewardListener listener = new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd rewarded, Map<String, String> response) {
                events.add("verified " + response);
            }

            @Override
            public void userOverQuota(AppLovinAd rewarded, Map<String, String> response) {
                events.add("over quota");
            }

            @Override
            public void userRewardRejected(AppLovinAd rewarded, Map<String, String> response) {
                events.add("rejected " + response);
            }

            @Override
            public void validationRequestFailed(AppLovinAd rewarded, int errorCode) {
                events.add("failed " + errorCode);
                told.countDown();
            }
        };
        RewardValidationTask task = new RewardValidationTask(ad, listener, sdk);

        sdk.getTaskManager().execute(task);
        assertTrue(told.await(5, TimeUnit.SECONDS));
        // The failure callback can come before the result is stored, so the test waits separately
        // for hasRewardResult.
        for (int i = 0; i < 100 && !ad.hasRewardResult(); i++) Thread.sleep(20);
        assertEquals("", ad.getRewardResult().getResponse()); // the failure's result (a hidden string) is kept on the ad
        assertTrue(ad.hasRewardResult());

        // 404 is reported as a rejection with an empty response map, giving "rejected {}".
        task.handleError(404);
        task.onSuccess(com.applovin.impl.sdk.b.PostbackResult.of("", Collections.singletonMap("amount", "5"))); // the verified answer is a hidden string
        // An unrecognised answer becomes validationRequestFailed with -400, yet is still kept as
        // the ad's reward result.
        task.onSuccess(com.applovin.impl.sdk.b.PostbackResult.of("unknown"));

        assertEquals("[failed -1, rejected {}, verified {amount=5}, failed -400]", events.toString());
        assertEquals("unknown", ad.getRewardResult().getResponse());
    }

    @Test
    public void postbackTellsItsListenerAndRecordsItsResult() throws Exception {
        AppLovinPostbackListener listener = new AppLovinPostbackListener() {
            @Override
            public void onPostbackSuccess(String url) {
                events.add("sent " + url);
            }

            @Override
            public void onPostbackFailure(String url, int errorCode) {
                events.add("failed " + url + " " + errorCode);
            }
        };
        String url = server.url("/pb");

        // An empty URL fails at once with -900; the empty URL explains the double space in the
        // expected text.
        new PostbackTask((com.applovin.impl.sdk.network.PostbackRequest) com.applovin.impl.sdk.network.PostbackRequest.postbackBuilder(sdk).setUrl("").build(), TaskManager.QueueType.c, sdk, listener).run();
        // recordResultAs("click") makes this postback, and only this one, write a history entry.
        sdk.getTaskManager().execute(new PostbackTask((com.applovin.impl.sdk.network.PostbackRequest) com.applovin.impl.sdk.network.PostbackRequest.postbackBuilder(sdk).recordResultAs("click").setUrl(url).build(),
                TaskManager.QueueType.c, sdk, listener));

        awaitEvents(2);
        assertEquals("[failed  -900, failed " + url + " -1]", events.toString());
        // One entry: the unrecorded empty-URL postback left no history.
        assertEquals(1, sdk.getPostbackHistory().getEntries().size());
        assertTrue(sdk.getPostbackHistory().getEntries().get(0), sdk.getPostbackHistory().getEntries().get(0).startsWith("click " + url + " -1 failed"));
        assertTrue(server.asked.isEmpty());
    }
}
