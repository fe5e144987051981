/*
 * Tests the interstitial and rewarded ad units. They load through a waterfall of instances built
 * from NetworkSettings, with an auction request to a Loopback server when the auction is on, then
 * show to a Placement and report to the app through the listener wrappers and
 * AdUnitListenerRouter. Heard records those callbacks in a blocking queue, since many arrive on
 * other threads, and each unit logs events in adUnitEvents, which the tests check by id. setUp
 * must set the lifecycle provider, the adapter's load answer, the listeners and the auction URL
 * before any unit is built, and tearDown undoes them.
 */
package com.ironsource.mediationsdk.adunit.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.applovin.mediation.adapters.StandInMediationAdapter;
import com.ironsource.lifecycle.IronsourceLifecycleProvider;
import com.ironsource.mediationsdk.InterstitialListenerWrapper;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.RewardedVideoListenerWrapper;
import com.ironsource.mediationsdk.events.EventData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.AuctionSettings;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.model.InterstitialSettings;
import com.ironsource.mediationsdk.model.RewardedVideoSettings;
import com.ironsource.mediationsdk.utils.CappingManager;
import com.ironsource.network.Loopback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdUnitTest {
    /** Records what the app's listeners hear, in order. */
    static class Heard implements InterstitialListenerWrapper.Listener, RewardedVideoListenerWrapper.Listener, ImpressionDataListener {
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

        /**
         * Returns null if nothing arrives within ten seconds, so the assertion that follows fails
         * instead of hanging.
         */
        String next() throws InterruptedException {
            return heard.poll(10, TimeUnit.SECONDS);
        }

        public void onAdReady(AdInfo adInfo) { heard.add("ready " + adInfo.getAuctionId()); }
        public void onAdLoadFailed(IronSourceError error) { heard.add("loadFailed " + error.getErrorCode()); }
        public void onAdOpened(AdInfo adInfo) { heard.add("opened " + adInfo.getImpressionData()); }
        public void onAdShowSucceeded(AdInfo adInfo) { heard.add("showSucceeded"); }
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) { heard.add("showFailed " + error.getErrorCode()); }
        public void onAdClosed(AdInfo adInfo) { heard.add("closed"); }
        public void onAdAvailabilityChanged(boolean available, AdInfo adInfo) { heard.add("available " + available); }
        public void onAdStarted() { heard.add("started"); }
        public void onAdEnded() { heard.add("ended"); }
        public void onAdRewarded(Placement placement, AdInfo adInfo) { heard.add("rewarded " + placement.getPlacementName()); }
        public void onImpressionSuccess(JSONObject impressionData) { heard.add("impression " + impressionData); }
    }

    private final Heard app = new Heard();
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, closed in
     * tearDown.
     */
    private final Loopback server;

    public AdUnitTest() throws Exception {
        server = new Loopback();
    }

    @Before
    public void setUp() {
        // a device creates the manifest's providers at the app's start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(IronsourceLifecycleProvider.class);
        // StandInMediationAdapter answers loads with success until a test or tearDown turns this
        // off.
        StandInMediationAdapter.setAnswerLoaded(true);
        InterstitialListenerWrapper.getInstance().setListener(app);
        RewardedVideoListenerWrapper.getInstance().setListener(app);
        // Ad units read the auction URL from this system property, so it points at the test
        // server.
        System.setProperty(AdUnit.AUCTION_URL, server.url("/auction"));
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty(AdUnit.AUCTION_URL);
        StandInMediationAdapter.setAnswerLoaded(false);
    }

    /**
     * One NetworkSettings entry per instance name, all for network "StandIn" with the
     * StandInMediationAdapter class.
     */
    private static List<NetworkSettings> waterfall(String... instances) {
        List<NetworkSettings> waterfall = new ArrayList<>();
        for (String instance : instances) {
            waterfall.add(new NetworkSettings("StandIn", instance, StandInMediationAdapter.class.getName()));
        }
        return waterfall;
    }

    /**
     * The ids of the unit's logged events in order, for comparison with the AdUnitEvents
     * constants.
     */
    private static List<Integer> eventIds(AdUnit<?, ?> unit) {
        List<Integer> ids = new ArrayList<>();
        for (EventData event : unit.adUnitEvents.events) {
            ids.add(event.getEventId());
        }
        return ids;
    }

    /**
     * Casts the first smash of the current waterfall; valid only for rewarded units.
     */
    private static com.ironsource.mediationsdk.adunit.d.a.RewardedSmash<?> firstSmash(AdUnit<?, ?> unit) {
        return (com.ironsource.mediationsdk.adunit.d.a.RewardedSmash<?>) unit.currentWaterfall.getSmashes().get(0);
    }

    @Test
    public void interstitialLoadsThroughTheAuctionShowsAndCapsItsPlacement() throws Exception {
        // The auction returns one waterfall entry, instance "second", with server data, revenue
        // 0.02 and an impression URL on the same server, which answers 200.
        server.answer("/impression", 200, "").answer("/auction", 200, "{\"auctionId\": \"A1\", \"waterfall\": [{\"instance\": \"second\","
                + " \"serverData\": \"ad-2\", \"impressionData\": {\"revenue\": 0.02}, \"impressionUrl\": \"" + server.url("/impression") + "\"}]}");
        Context context = RuntimeEnvironment.getApplication();
        // Placement "home" may be shown once, so the second show later in the test fails as
        // capped.
        CappingManager.setMaxShows(context, "home", IronSource.AD_UNIT.INTERSTITIAL, 1);
        InterstitialAdUnit unit = new InterstitialAdUnit(waterfall("first", "second"), new InterstitialSettings(new AuctionSettings(true, 0, 0, false), false, -1, 0),
                "is-1", Collections.singleton(app), new IronSourceSegment("whales"));

        unit.loadAd();
        // The ready callback carries the auction id from the response.
        assertEquals("ready A1", app.next());
        assertTrue(unit.isAdReady());
        // the session depth counts the impressions of earlier tests too
        assertEquals("GET /auction?adUnit=INTERSTITIAL&adUnitId=is-1&sessionDepth=N&instance=first&instance=second&segment=whales",
                server.asked.get(0).replaceAll("sessionDepth=\\d+", "sessionDepth=N"));

        // Taken before the show, because the test must close this smash by hand later: no real ad
        // ever closes.
        com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> shown = (com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?>) unit.currentWaterfall.getSmashes().get(0);
        unit.showAd(new Placement("home"));
        // The placement name is added to the impression data; the impression listener also gets
        // the network name, while the opened callback does not.
        String impression = "{\"revenue\":0.02,\"placement\":\"home\"";
        assertEquals("impression " + impression + ",\"network\":\"StandIn\"}", app.next());
        assertEquals("opened " + impression + "}", app.next());
        assertEquals("showSucceeded", app.next());
        // One show of a placement with a maximum of 1 caps it.
        assertTrue(CappingManager.isCapped(context, "home", IronSource.AD_UNIT.INTERSTITIAL));
        // The impression URL is requested off the test thread, so this waits up to 100 times 50 ms
        // for a second request.
        for (int tries = 0; tries < 100 && server.asked.size() < 2; tries++) {
            Thread.sleep(50);
        }
        assertEquals("GET /impression?placement=home", server.asked.get(1));

        shown.onAdClosed();
        assertEquals("closed", app.next());
        unit.loadAd();
        assertEquals("ready A1", app.next());
        // The second auction request carries a result parameter naming the instance shown before.
        assertTrue(server.asked.get(2).endsWith("&result=second%3Ae&segment=whales"));
        unit.showAd(new Placement("home"));
        // "home" is capped, so this show fails with code 524.
        assertEquals("showFailed 524", app.next());
        // Each load logs LOAD, AUCTION and LOAD_SUCCESS; the first show logs SHOW, then
        // PLACEMENT_CAPPED as it reaches the cap, then IMPRESSION; the capped show logs SHOW and
        // SHOW_FAILED.
        assertEquals(Arrays.asList(AdUnitEvents.LOAD, AdUnitEvents.AUCTION, AdUnitEvents.LOAD_SUCCESS, AdUnitEvents.SHOW,
                AdUnitEvents.PLACEMENT_CAPPED, AdUnitEvents.IMPRESSION, AdUnitEvents.LOAD, AdUnitEvents.AUCTION,
                AdUnitEvents.LOAD_SUCCESS, AdUnitEvents.SHOW, AdUnitEvents.SHOW_FAILED), eventIds(unit));
    }

    @Test
    public void rewardedRewardsAndLoadsTheNextAdOnItsTimer() throws Exception {
        // Auction off, one instance, no impression listeners and a null segment.
        RewardedVideoAdUnit unit = new RewardedVideoAdUnit(waterfall("only"), new RewardedVideoSettings(new AuctionSettings(false, 1000, 1000, true), false, -1, 0, -1),
                "rv-1", false, Collections.<ImpressionDataListener>emptySet(), null);

        unit.loadAd();
        assertEquals("available true", app.next());
        com.ironsource.mediationsdk.adunit.d.a.RewardedSmash<?> shown = firstSmash(unit);
        unit.showAd(new Placement("level"));
        // The adapter callbacks are called by hand, in the order rewarded, ended, closed.
        shown.onAdRewarded();
        shown.onAdEnded();
        shown.onAdClosed();
        // Showing makes the ad unavailable, and started is told from the show itself, before the
        // reward callback.
        assertEquals(Arrays.asList("opened {}", "available false", "started", "rewarded level", "ended", "closed"),
                Arrays.asList(app.next(), app.next(), app.next(), app.next(), app.next(), app.next()));
        // the timer loads the next ad after the reload interval
        assertEquals("available true", app.next());
        // There are no AUCTION events because the auction is off; the timed reload logs the second
        // LOAD and LOAD_SUCCESS.
        assertEquals(Arrays.asList(AdUnitEvents.LOAD, AdUnitEvents.LOAD_SUCCESS, AdUnitEvents.SHOW, AdUnitEvents.LOAD,
                AdUnitEvents.LOAD_SUCCESS), eventIds(unit));
    }

    @Test
    public void showChecksTheStateThePlacementAndTheInstances() throws Exception {
        InterstitialAdUnit unit = new InterstitialAdUnit(waterfall("first"), new InterstitialSettings(new AuctionSettings(false, 0, 0, false), false, -1, 0),
                "is-2", Collections.<ImpressionDataListener>emptySet(), null);

        // Before any load, a show fails with 509.
        unit.showAd(new Placement("home"));
        assertEquals("showFailed 509", app.next());
        unit.loadAd();
        assertTrue(app.next().startsWith("ready "));
        // A null placement fails with 1020 even while an ad is ready.
        unit.showAd((Placement) null);
        assertEquals("showFailed 1020", app.next());

        com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> shown = (com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?>) unit.currentWaterfall.getSmashes().get(0);
        unit.showAd(new Placement("home"));
        assertEquals("opened {}", app.next());
        assertEquals("showSucceeded", app.next());
        // A second show while the first is still showing fails with 1036.
        unit.showAd(new Placement("home"));
        assertEquals("showFailed 1036", app.next());
        // The adapter's own failure code, 204, reaches the app unchanged.
        shown.onAdShowFailed(204, "gone");
        assertEquals("showFailed " + 204, app.next());

        // a loaded instance that is capped for the session shows nothing, and the failed show names it
        unit.loadAd();
        assertTrue(app.next().startsWith("ready "));
        com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> capped = (com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?>) unit.currentWaterfall.getSmashes().get(0);
        // After capForSession the only instance is unavailable, so isAdReady is false and the show
        // fails with 509, the same code as with nothing loaded.
        capped.capForSession();
        assertFalse(unit.isAdReady());
        unit.showAd(new Placement("home"));
        assertEquals("showFailed 509", app.next());
        // The last logged event is the failed show; its additional data lists the instances,
        // starting with "first".
        JSONObject failedShow = new JSONObject(unit.adUnitEvents.events.get(unit.adUnitEvents.events.size() - 1).getAdditionalData());
        assertTrue(failedShow.getString("instances").startsWith("first"));
    }

    @Test
    public void failedLoadsReachTheApp() throws Exception {
        // A 500 answer to the auction makes the load fail with AUCTION_FAILED.
        server.answer("/auction", 500, "");
        InterstitialAdUnit auctioned = new InterstitialAdUnit(waterfall("first"), new InterstitialSettings(new AuctionSettings(true, 0, 0, false), false, -1, 0),
                "is-3", Collections.<ImpressionDataListener>emptySet(), null);
        auctioned.loadAd();
        assertEquals("loadFailed " + AdUnit.AUCTION_FAILED, app.next());

        // the stand-in fails its load, an adapter that is not there is left out
        StandInMediationAdapter.setAnswerLoaded(false);
        List<NetworkSettings> waterfall = waterfall("first");
        // This adapter class can't be loaded, so the unit leaves the instance out and the
        // waterfall keeps one smash.
        waterfall.add(new NetworkSettings("Missing", "missing", "com.example.MissingAdapter"));
        InterstitialAdUnit unit = new InterstitialAdUnit(waterfall, new InterstitialSettings(new AuctionSettings(false, 0, 0, false), false, -1, 100),
                "is-4", Collections.<ImpressionDataListener>emptySet(), null);
        unit.loadAd();
        // The one remaining adapter fails its load, so the unit reports NO_FILL; there is no
        // AUCTION event because the auction is off.
        assertEquals("loadFailed " + AdUnit.NO_FILL, app.next());
        assertEquals(Arrays.asList(AdUnitEvents.LOAD, AdUnitEvents.LOAD_FAILED), eventIds(unit));
        assertEquals(1, unit.currentWaterfall.getSmashes().size());
        assertFalse(unit.isAdReady());
    }

    @Test
    public void loadTimesOutOnItsTimerUnlessTheAdapterAnswersFirst() throws Exception {
        List<NetworkSettings> waterfall = new ArrayList<>();
        // The Silent adapter never calls back, so only the load timer can end its load.
        waterfall.add(new NetworkSettings("Silent", "silent", Silent.class.getName()));
        // The last settings argument gives the 5000 ms after which the load below times out.
        InterstitialAdUnit silent = new InterstitialAdUnit(waterfall, new InterstitialSettings(new AuctionSettings(false, 0, 0, false), false, -1, 5000),
                "is-5", Collections.<ImpressionDataListener>emptySet(), null);
        // Runs the tasks already queued, so the loop below waits only for the task the load posts.
        shadowOf(Looper.getMainLooper()).idle();
        silent.loadAd();
        // the load starts its timer on the main looper
        for (int tries = 0; tries < 500 && shadowOf(Looper.getMainLooper()).isIdle(); tries++) {
            Thread.sleep(10);
        }
        // Runs the posted task that arms the timer.
        shadowOf(Looper.getMainLooper()).idle();
        // At 4999 ms nothing has been heard; one more millisecond reaches 5000, and the timeout
        // fails the load with NO_FILL and sets the smash's not-ready reason.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(app.heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // poll instead of next, because the callback was already queued while the looper ran the
        // timeout.
        assertEquals("loadFailed " + AdUnit.NO_FILL, app.heard.poll());
        assertEquals("load timed out", ((com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?>) silent.currentWaterfall.getSmashes().get(0)).getNotReadyReason());

        // An adapter that answers in time: even after 6000 ms, past the 5000 ms timeout, nothing
        // more is heard and the ad stays ready.
        InterstitialAdUnit answered = new InterstitialAdUnit(waterfall("first"), new InterstitialSettings(new AuctionSettings(false, 0, 0, false), false, -1, 5000),
                "is-6", Collections.<ImpressionDataListener>emptySet(), null);
        answered.loadAd();
        assertTrue(app.next().startsWith("ready "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertTrue(app.heard.isEmpty());
        assertTrue(answered.isAdReady());
    }

    /** An adapter whose network never answers. */
    public static class Silent extends com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter<Object,
            com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener> {
        /**
         * Does nothing, so no listener call ever comes back from the load.
         */
        public void loadAd(String serverData, Context context,
                           com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener listener) {
        }

        public void showAd(String serverData,
                           com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener listener) {
        }
    }

    @Test
    public void eventsReachTheListenerOfTheirAdUnitType() throws Exception {
        IronSourceError error = new IronSourceError(1, "x");
        AdInfo adInfo = new AdInfo("A", new JSONObject());
        // Each router passes events to the listener wrapper of its own ad unit type; the four
        // calls give three entries, because one of the availability changes is not passed on.
        new AdUnitListenerRouter(IronSource.AD_UNIT.INTERSTITIAL).onAdLoadFailed(error);
        new AdUnitListenerRouter(IronSource.AD_UNIT.REWARDED_VIDEO).onAdShowFailed(error, adInfo);
        new AdUnitListenerRouter(IronSource.AD_UNIT.INTERSTITIAL).onAdAvailabilityChanged(true, adInfo);
        new AdUnitListenerRouter(IronSource.AD_UNIT.REWARDED_VIDEO).onAdAvailabilityChanged(true, adInfo);
        assertEquals(Arrays.asList("loadFailed 1", "showFailed 1", "available true"), new ArrayList<>(app.heard));

        // without a listener the event is only logged
        InterstitialListenerWrapper.getInstance().setListener(null);
        new AdUnitListenerRouter(IronSource.AD_UNIT.INTERSTITIAL).onAdLoadFailed(error);
        // Still three entries: the last event was not queued.
        assertEquals(3, app.heard.size());
    }
}
