/*
 * Drives the mediation waterfall against a loopback HTTP server. load() points the waterfall
 * endpoint setting at a server path and starts MediationService.loadAd, and Listener.await() pumps
 * the main looper until the single result arrives. The reward tasks run on the SDK's task manager,
 * and drain() waits for them by queueing marker tasks behind them. StandInMediationAdapter answers
 * every waterfall entry: each entry fails with 204 unless setAnswerLoaded(true) was called.
 * tearDown resets that flag because it is set on the class and would carry into later tests. The
 * last test builds the ad data classes directly and checks which JSON or setting each getter
 * reads.
 */
package com.applovin.impl.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.impl.mediation.ads.AdLoadState;
import com.applovin.impl.mediation.ads.AdRequestInfo;
import com.applovin.impl.mediation.ads.AdAvailability;
import com.applovin.impl.mediation.ads.NativeAdWrapper;
import com.applovin.impl.mediation.ads.SizedAd;
import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.d.StatsCounter;
import com.applovin.impl.sdk.e.Loopback;
import com.applovin.impl.sdk.e.RunnableTask;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.adapters.StandInMediationAdapter;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Mediated ads: the waterfall from its start (MediationServiceImpl.loadAd, the ad server a loopback
 * server), the reward postbacks RewardValidationTask and PostRewardResultTask, and the data model
 * they read. Every key of the ad's JSON is a hidden string (""), so one value answers them all: the
 * format label ("REWARDED") is also the network's name.
 */
@RunWith(RobolectricTestRunner.class)
public class MediatedAdsTest {
    /**
     * Two identical entries give the waterfall two networks to try, so a failing run must show two
     * network responses and a loading run only one.
     */
    private static final String TWO_ENTRIES = "{\"\": [{\"\": \"REWARDED\"}, {\"\": \"REWARDED\"}]}";

    private SdkContext sdk;
    private Loopback server;

    /** Hears a waterfall's result on the main thread. */
    static class Listener implements com.applovin.impl.mediation.a.MediationAd.LoadListener {
        /**
         * A count of one means the first result of either kind ends await(), and a later callback
         * goes unnoticed.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile MaxAd ad;
        volatile MaxError error;

        @Override
        public void onAdLoaded(MaxAd ad) {
            // The load fails if the service delivers a success on any thread but the main looper.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            this.ad = ad;
            done.countDown();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            assertEquals("unit", adUnitId);
            this.error = error;
            done.countDown();
        }

        /** Runs the main looper until the result came; returns how long that took (ms). */
        long await() throws InterruptedException {
            long start = System.currentTimeMillis();
            // 500 rounds of idling the main looper and then waiting 10 ms give a ceiling of
            // roughly five seconds. Each idle runs the callbacks that background work posted since
            // the previous round.
            for (int i = 0; i < 500 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(10, TimeUnit.MILLISECONDS);
            }
            // If the ceiling passed with no result, the test fails here instead of returning a
            // time.
            assertEquals(0, done.getCount());
            return System.currentTimeMillis() - start;
        }
    }

    @Before
    public void setUp() throws Exception {
        sdk = new SdkContext(RuntimeEnvironment.getApplication());
        server = new Loopback();
    }

    @After
    public void tearDown() {
        // Back to the failing answer, so the next test starts from the default.
        StandInMediationAdapter.setAnswerLoaded(false);
        server.close();
    }

    private Listener load(String path, int status, String waterfall) throws Exception {
        server.answer(path, status, waterfall);
        // The endpoint is written before loadAd so that the fetch this call starts goes to the
        // loopback path just registered.
        sdk.getSettingsStore().put(com.applovin.impl.sdk.c.MediationSettingKeys.WATERFALL_ENDPOINT, server.url(path));
        Listener listener = new Listener();
        sdk.getMediationService().loadAd("unit", MaxAdFormat.REWARDED, new HashMap<>(), RuntimeEnvironment.getApplication(), listener);
        return listener;
    }

    /** Waits until the tasks queued so far on the main queue, and those they queue, have run. */
    private void drain() throws InterruptedException {
        // Each marker is queued behind whatever is already waiting. With three rounds, tasks
        // queued by earlier tasks up to two levels deep have run once the last marker fires. Each
        // round waits at most 5 s.
        for (int i = 0; i < 3; i++) {
            CountDownLatch ran = new CountDownLatch(1);
            sdk.getTaskManager().execute(new RunnableTask(sdk, ran::countDown));
            assertTrue(ran.await(5, TimeUnit.SECONDS));
        }
    }

    private AdLoadState rewardedAd() throws Exception {
        // MediationAd.create picks the subclass from the first JSON. With the single value
        // REWARDED it yields the fullscreen AdLoadState this cast expects.
        return (AdLoadState) com.applovin.impl.mediation.a.MediationAd.create(new HashMap<>(), new JSONObject("{\"\": \"REWARDED\"}"), new JSONObject(), sdk);
    }

    @Test
    public void waterfallTriesEachEntryAndFailsWithEachNetworksAnswer() throws Exception {
        Listener listener = load("/waterfall", 200, TWO_ENTRIES);
        listener.await();

        // The overall error code differs from the per-entry codes: each network's own 204 is kept
        // separately in the network responses checked next.
        assertEquals(-5001, listener.error.getCode());
        List<MaxNetworkResponseInfo> responses = listener.error.getWaterfall().getNetworkResponses();
        assertEquals(2, responses.size());
        for (MaxNetworkResponseInfo response : responses) {
            assertEquals(MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD, response.getAdLoadState());
            assertEquals(204, response.getError().getCode());
            assertEquals("REWARDED", response.getMediatedNetwork().getName());
        }
        assertNull(listener.error.getWaterfall().getLoadedAd());
        // The failure info text names the networks tried, so REWARDED appears in it.
        assertTrue(((MaxErrorImpl) listener.error).getAdLoadFailureInfo().contains("REWARDED"));
        // A failed full waterfall bumps StatsCounter.q once, and the server was asked only once,
        // so failing entries never trigger a second fetch.
        assertEquals(1, sdk.getStats().get(StatsCounter.q));
        assertEquals(1, server.asked.size());
    }

    @Test
    public void waterfallReportsTheLoadedAdAndTellsTheAdNotifier() throws Exception {
        // From here every entry loads, so the first entry ends the waterfall.
        StandInMediationAdapter.setAnswerLoaded(true);
        List<com.applovin.impl.mediation.a.MediationAd> notified = new CopyOnWriteArrayList<>();
        // The notifier hands each MediationAd to its listeners, and the loaded ad must reach this
        // list exactly once.
        sdk.getAdShownNotifier().addListener(notified::add);

        Listener listener = load("/waterfall", 200, TWO_ENTRIES);
        listener.await();

        AdLoadState ad = (AdLoadState) listener.ad;
        assertEquals(MaxAdFormat.REWARDED, ad.getFormat());
        // The age may be zero when the check falls in the same millisecond as the load.
        assertTrue(ad.getTimeSinceLoadMs() >= 0);
        List<MaxNetworkResponseInfo> responses = ad.getWaterfall().getNetworkResponses();
        assertEquals(1, responses.size()); // the first entry loaded: the second is not tried
        assertEquals(MaxNetworkResponseInfo.AdLoadState.AD_LOADED, responses.get(0).getAdLoadState());
        assertNull(responses.get(0).getError());
        // The waterfall keeps a reference to the same ad object that was delivered to the
        // listener.
        assertSame(ad, ad.getWaterfall().getLoadedAd());
        assertEquals(1, notified.size());
        assertSame(ad, notified.get(0));
    }

    @Test
    public void emptyWaterfallDelayedNoFillAndFailedFetch() throws Exception {
        Listener empty = load("/empty", 200, "{\"\": []}");
        empty.await();
        // An empty waterfall fails with 204 and tries no network. That case is counted by
        // StatsCounter.p rather than q.
        assertEquals(204, empty.error.getCode());
        assertEquals(0, empty.error.getWaterfall().getNetworkResponses().size());
        assertEquals(1, sdk.getStats().get(StatsCounter.p));

        // the no-fill settings ({"": 1}) delay the failure by 1 s, on a background queue
        Listener delayed = load("/delayed", 200, "{\"\": {\"\": 1}}");
        // await() returns the elapsed milliseconds, and 900 leaves room below the 1 s delay for
        // timer coarseness.
        assertTrue(delayed.await() >= 900);
        assertEquals(204, delayed.error.getCode());

        // A 404 from the server is passed on as the error code itself, with no waterfall to try.
        Listener failed = load("/missing", 404, "{}");
        failed.await();
        assertEquals(404, failed.error.getCode());
    }

    @Test
    public void rewardValidationStoresItsResultOnTheAdUnlessTheAdIsShown() throws Exception {
        // SDK requests are pointed at the loopback root, so any request that did leave would be
        // recorded in server.asked.
        sdk.getSettingsStore().put(SettingKeys.SDK_ENDPOINT, server.url("/"));
        AdLoadState ad = rewardedAd();
        sdk.getTaskManager().execute(new com.applovin.impl.mediation.c.RewardValidationTask(ad, sdk));
        drain();
        // the request names its HTTP method by a hidden string (""): it fails before it leaves,
        // and the result for a failure (a hidden string too) is stored
        com.applovin.impl.sdk.b.PostbackResult result = ad.takeResult();
        // takeResult removes the stored result as it returns it, so each stored result can be
        // taken once.
        assertNotNull(result);
        assertEquals("", result.getResponse());
        assertTrue(server.asked.isEmpty());

        AdLoadState shown = rewardedAd();
        // A shown ad keeps no result, even though the same task runs for it.
        shown.markShown();
        sdk.getTaskManager().execute(new com.applovin.impl.mediation.c.RewardValidationTask(shown, sdk));
        drain();
        assertNull(shown.takeResult());
    }

    @Test
    public void storedRewardResultIsPostedOnce() throws Exception {
        sdk.getSettingsStore().put(SettingKeys.SDK_ENDPOINT, server.url("/"));
        AdLoadState ad = rewardedAd();
        // The result is stored by hand, in the form RewardValidationTask leaves on the ad.
        ad.setResult(com.applovin.impl.sdk.b.PostbackResult.of("accepted"));
        sdk.getTaskManager().execute(new com.applovin.impl.mediation.c.PostRewardResultTask(ad, sdk));
        drain();
        assertNull(ad.takeResult()); // taken to be sent
        assertTrue(server.asked.isEmpty()); // the hidden HTTP method stops the request
    }

    @Test
    public void dataModelReadsTheRightJsonAndSettings() throws Exception {
        // banners read the load ratio from the server's data, sizes from settings by format
        sdk.getSettingsStore().put(SettingKeys.MREC_WIDTH, 300);
        // Format MREC yields a SizedAd. The third argument holds the server's data, which supplies
        // the load ratio 0.5 here.
        SizedAd banner = (SizedAd) com.applovin.impl.mediation.a.MediationAd.create(new HashMap<>(), new JSONObject("{\"\": \"MREC\"}"), new JSONObject("{\"\": 0.5}"), sdk);
        assertEquals(MaxAdFormat.MREC, banner.getFormat());
        assertEquals(0.5f, banner.getLoadRatio(), 0f);
        // The width comes from the MREC_WIDTH setting written above, since neither JSON carries
        // one.
        assertEquals(300, banner.getFormatWidth());

        // a fullscreen ad's timeout falls back to the server's data, then the setting
        sdk.getSettingsStore().put(com.applovin.impl.sdk.c.MediationSettingKeys.LOAD_TIMEOUT_MS, 7000L);
        // Neither JSON of this ad has a timeout, so the 7000 ms setting is returned.
        assertEquals(7000L, rewardedAd().getLoadTimeoutMs());

        // mute setting 2 follows the SDK's settings
        sdk.getSdkSettings().setMuted(true);
        // The constructor is called directly because create chooses a subclass by format. toBundle
        // carries the resolved mute flag, which is true because the SDK settings were just muted.
        AdLoadState muted = new AdLoadState(new HashMap<>(), new JSONObject("{\"\": 2}"), new JSONObject(), sdk);
        assertTrue(muted.toBundle().getBoolean(""));

        // a native ad keeps its view on the adapter it was loaded through
        NativeAdWrapper nativeAd = (NativeAdWrapper) com.applovin.impl.mediation.a.MediationAd.create(new HashMap<>(), new JSONObject("{\"\": \"NATIVE\"}"), new JSONObject(), sdk);
        // copyWithAdapter returns a separate wrapper, and a view attached to it never reaches the
        // original, whose native ad stays missing.
        NativeAdWrapper bound = (NativeAdWrapper) nativeAd.copyWithAdapter(new MediationAdapterWrapper(new StandInMediationAdapter()));
        MaxNativeAdView view = new MaxNativeAdView();
        bound.attachView(view);
        assertSame(view, bound.getAdView());
        assertTrue(nativeAd.isNativeAdMissing());

        AdAvailability availability = new AdAvailability(new HashMap<>(), new JSONObject(), new JSONObject(), sdk);
        assertNull(availability.getCreativeIdPrefix()); // no creative id
        AdRequestInfo forUnit = AdRequestInfo.createForAdUnit(availability, new MediationAdapterWrapper(new StandInMediationAdapter()), "unit");
        // The adapter name reported is the simple class name of the wrapped adapter.
        assertEquals("StandInMediationAdapter", forUnit.getAdapterName());
        assertEquals("unit", forUnit.getAdUnit());
        // A request made without a network has no adapter name and carries only the bid id it was
        // given.
        AdRequestInfo withoutNetwork = AdRequestInfo.createWithoutNetwork(availability, "bid");
        assertNull(withoutNetwork.getAdapterName());
        assertEquals("bid", withoutNetwork.getBidId());
    }
}
