/*
 * Runs a mediation waterfall from the server's JSON answer. The constructor turns each element of
 * one array in the answer into a MediationAd. run then tries the ads one at a time, each in an
 * EntryLoadTask that asks the mediation service to load it. A failed load records a failed network
 * response and schedules the next entry. The first fill ends the waterfall through
 * onWaterfallLoaded, and running out of entries ends it through onWaterfallFailed.
 * networkResponses collects every attempt and goes into the waterfall info either way. An answer
 * with no entries fails at once or after a configured delay.
 */
package com.applovin.impl.mediation.c;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.applovin.impl.mediation.MaxAdWaterfallInfoImpl;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.MaxMediatedNetworkInfoImpl;
import com.applovin.impl.mediation.MaxNetworkResponseInfoImpl;
import com.applovin.impl.sdk.e.TaskManager;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.ListenerCallbackInvoker;
import com.applovin.impl.sdk.Logger;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterfallLoadTask extends com.applovin.impl.sdk.e.BaseAdTask {
    /**
     * This flag is static and is flipped with compareAndSet in run. When two waterfalls ask for
     * the alert at the same moment, only the one that moves it from false to true shows it.
     */
    private static final AtomicBoolean alertShown = new AtomicBoolean();

    private final MaxAdFormat adFormat;
    /**
     * The context is held weakly, so a queued or slow waterfall does not keep a passed activity
     * alive. get may return null, and the entry task then uses the SDK's current activity.
     */
    private final WeakReference<Context> contextRef;

    private final String adUnitId;
    private final com.applovin.impl.mediation.a.MediationAd.LoadListener loadListener;
    /**
     * Built once in the constructor, in the order of the server array. The entry tasks read it by
     * index and never change it.
     */
    private final List<com.applovin.impl.mediation.a.MediationAd> waterfallAds;
    /**
     * Each entry task appends to this list when it finishes, so the order is the order in which
     * entries were tried. It is passed to the waterfall info built at either end.
     */
    private final List<MaxNetworkResponseInfo> networkResponses;
    private final JSONObject response;

    /**
     * Set at the start of run. The latencies of both the fill and the failure are measured from
     * it.
     */
    private long startTimeMs;

    WaterfallLoadTask(final String adUnitId,
      final MaxAdFormat adFormat,
      final Map<String, Object> queryParams,
      final JSONObject response,
      final Context context,
      final SdkContext sdk,
      final com.applovin.impl.mediation.a.MediationAd.LoadListener listener) {
        super(NPStringFog.decode("") + adUnitId + NPStringFog.decode("") + adFormat.getLabel(), sdk);

        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.response = response;
        loadListener = listener;
        contextRef = new WeakReference<>(context);

        waterfallAds = new ArrayList<>(response.length());
        // A missing array yields an empty one. The waterfall then has no entries, and run takes
        // the no-fill path.
        final JSONArray adGroupWaterfalls = JsonUtils.getJSONArray(response, NPStringFog.decode(""), new JSONArray());
        for (int i = 0; i < adGroupWaterfalls.length(); i++) {
            // Each element goes to MediationAd.create with the query params and the whole answer.
            // An element that is not a JSON object is passed as null.
            waterfallAds.add(com.applovin.impl.mediation.a.MediationAd.create(queryParams, JsonUtils.getJSONObject(adGroupWaterfalls, i, null), response, sdk));
        }

        // Sized for one response per entry, which is the most a single run adds.
        networkResponses = new ArrayList<>(waterfallAds.size());
    }

    /**
     * Ends the waterfall with a fill. The ad goes to the SDK's ad-shown notifier, then gets a
     * waterfall info with the total latency and all network responses so far. Only then is it
     * reported to the load listener, so the listener sees the ad with its waterfall already set.
     */
    private void onWaterfallLoaded(final com.applovin.impl.mediation.a.MediationAd ad) {
        sdk.getAdShownNotifier().notifyListeners(ad);

        // This is the latency of the whole waterfall, not of the winning entry. For example, run
        // at 1000 ms and a fill at 1450 ms of elapsedRealtime give 450.
        final long responseLatencyMs = SystemClock.elapsedRealtime() - startTimeMs;
        if (Logger.isEnabled()) {
            logInfo(NPStringFog.decode("") + responseLatencyMs + NPStringFog.decode("") + ad.getNetworkName());
        }

        ad.setWaterfall(new MaxAdWaterfallInfoImpl(ad, responseLatencyMs, networkResponses));
        ListenerCallbackInvoker.onAdLoaded(loadListener, ad);
    }

    /**
     * Ends the waterfall without a fill. The code is 204 when run found no entries and -5001 when
     * every entry failed. The failure is counted in the stats by code, the failed network
     * responses are folded into a readable summary on the error, and a waterfall info with no ad
     * and the total latency is attached before the listener is told.
     */
    private void onWaterfallFailed(final MaxError error) {
        // Only 204 and -5001 are created inside this class; any other code goes to the third
        // counter.
        if (error.getCode() == 204) {
            sdk.getStats().increment(com.applovin.impl.sdk.d.StatsCounter.p);
        } else if (error.getCode() == -5001) {
            sdk.getStats().increment(com.applovin.impl.sdk.d.StatsCounter.q);
        } else {
            sdk.getStats().increment(com.applovin.impl.sdk.d.StatsCounter.r);
        }

        // Collect failed network responses
        List<MaxNetworkResponseInfo> adLoadFailedNetworkResponses = new ArrayList<>(networkResponses.size());
        // Only FAILED_TO_LOAD responses enter the summary. On the no-fill path the list of
        // responses is empty, so no summary is set.
        for (MaxNetworkResponseInfo networkResponse : networkResponses) {
            if (networkResponse.getAdLoadState() == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD) {
                adLoadFailedNetworkResponses.add(networkResponse);
            }
        }
        // The error is cast to MaxErrorImpl here and below, so callers must pass that type, which
        // both callers in this class do.
        if (adLoadFailedNetworkResponses.size() > 0) {
            StringBuilder adLoadFailureInfo = new StringBuilder(NPStringFog.decode(""));
            final String separator = NPStringFog.decode("");
            adLoadFailureInfo.append(separator);
            // Each failed network becomes a block numbered from 1, with its network name, error
            // code and error message, each followed by the separator. With two failures, block 1
            // and then block 2 appear in the order they were tried.
            for (int i = 0; i < adLoadFailedNetworkResponses.size(); i++) {
                final MaxNetworkResponseInfo response = adLoadFailedNetworkResponses.get(i);
                adLoadFailureInfo.append(i + 1)
                        .append(NPStringFog.decode("")).append(response.getMediatedNetwork().getName()).append(separator)
                        .append(NPStringFog.decode("")).append(response.getError().getCode()).append(separator)
                        .append(NPStringFog.decode("")).append(response.getError().getMessage()).append(separator);
            }

            ((MaxErrorImpl) error).setAdLoadFailureInfo(adLoadFailureInfo.toString());
        }

        // Measured from the same run start as a fill, after the summary has been built.
        final long responseLatencyMs = SystemClock.elapsedRealtime() - this.startTimeMs;
        if (Logger.isEnabled()) {
            logInfo(NPStringFog.decode("") + responseLatencyMs + NPStringFog.decode("") + error);
        }

        ((MaxErrorImpl) error).setWaterfall(new MaxAdWaterfallInfoImpl(null,
                JsonUtils.getString(response, NPStringFog.decode(""), ""),
                JsonUtils.getString(response, NPStringFog.decode(""), ""),
                responseLatencyMs,
                networkResponses));

        // The waterfall info set just before this call holds no ad, two strings read from the
        // answer with empty fallbacks, the latency and every network response. It is attached
        // first so the listener can read it from the error.
        ListenerCallbackInvoker.onAdLoadFailed(loadListener, adUnitId, error);
    }

    @Override
    public void run() {
        // The clock restarts for this run, and both endings count their latency from here.
        startTimeMs = SystemClock.elapsedRealtime();

        // The alert is shown at most once per process
        boolean shouldShowAlertOverride = response.optBoolean(NPStringFog.decode(""), false) && !sdk.getTestModeService().isEnabled();
        // Three conditions must all hold: the answer asks for the alert, test mode is off, and no
        // earlier waterfall in the process has flipped the flag. The alert is then posted to the
        // UI thread with the activity the SDK holds when it runs.
        if (shouldShowAlertOverride && alertShown.compareAndSet(false, true)) {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = WaterfallLoadTask.this.sdk.getCurrentActivity();
                    Utils.showAlert(NPStringFog.decode(""), "", activity);
                }
            });
        }

        // With entries, only the first starts here. Each later entry is started by the failure of
        // the one before, so at most one entry loads at a time.
        if (waterfallAds.size() > 0) {
            if (Logger.isEnabled()) {
                logDebug(NPStringFog.decode("") + waterfallAds.size() + NPStringFog.decode(""));
            }

            final EntryLoadTask stepTask = new EntryLoadTask(0, waterfallAds);
            sdk.getTaskManager().execute(stepTask);
        } else {
            if (Logger.isEnabled()) {
                logWarning(NPStringFog.decode(""));
            }

            // No entries means no fill. Utils first gets the no-fill answer for the publisher, and
            // then the failure is reported.
            Utils.maybeHandleNoFillResponseForPublisher(adUnitId, adFormat, response, sdk);

            final JSONObject noFillSettings = JsonUtils.getJSONObject(response, NPStringFog.decode(""), new JSONObject());
            // The delay in seconds comes from an object in the answer. A missing object or key
            // gives 0, which reports the failure at once; a value of 3 gives a delayMillis of
            // 3000.
            final long failureDelaySec = JsonUtils.getLong(noFillSettings, NPStringFog.decode(""), 0);
            final MaxError error = new MaxErrorImpl(204, NPStringFog.decode(""));
            if (failureDelaySec > 0) {
                // Report the failure only after the configured delay
                final long delayMillis = TimeUnit.SECONDS.toMillis(failureDelaySec);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        WaterfallLoadTask.this.onWaterfallFailed(error);
                    }
                };
                // A flag in the same object chooses how the delay runs. Either Countdown.start
                // runs it with the SDK, or it is posted to the UI thread with a delay, in which
                // case onWaterfallFailed runs on the UI thread.
                if (JsonUtils.getBoolean(noFillSettings, NPStringFog.decode(""), false)) {
                    com.applovin.impl.sdk.utils.Countdown.start(delayMillis, sdk, runnable);
                } else {
                    AppLovinSdkUtils.runOnUiThreadDelayed(runnable, delayMillis);
                }
            } else {
                // Without a delay, the failure is reported on this task's own thread before run
                // returns.
                onWaterfallFailed(error);
            }
        }
    }

    /**
     * One step of the waterfall. It loads the ad at index and, on failure, builds a new task for
     * index + 1, so the steps form a chain rather than a loop. Its start time is taken when the
     * task is built, so time spent waiting in the queue counts toward the entry's latency.
     */
    private class EntryLoadTask extends com.applovin.impl.sdk.e.BaseAdTask {
        private final int index;
        private final com.applovin.impl.mediation.a.MediationAd ad;
        private final List<com.applovin.impl.mediation.a.MediationAd> ads;
        private final long entryStartMs;

        /**
         * Requires 0 <= index < waterfallAds.size(), or get throws. run only builds the first step
         * when the list is non-empty, and the failure path checks the bound before building the
         * next step.
         */
        EntryLoadTask(final int index, final List<com.applovin.impl.mediation.a.MediationAd> waterfallAds) {
            super(WaterfallLoadTask.this.getTag(), WaterfallLoadTask.this.sdk);
            entryStartMs = SystemClock.elapsedRealtime();

            this.index = index;
            this.ad = waterfallAds.get(index);
            this.ads = waterfallAds;
        }

        /**
         * Records one attempt: network info from the ad's network key, the ad as a bundle, the
         * load state, the entry's latency and the error, which is null on success. It appends to
         * the outer task's list, which both endings read.
         */
        private void addNetworkResponse(final com.applovin.impl.mediation.a.MediationAd ad, final MaxNetworkResponseInfo.AdLoadState adLoadState, final long responseLatencyMs, final MaxError error) {
            JSONObject mediationJson = com.applovin.impl.mediation.d.MediationUtils.getNetworkInfo(ad.getNetworkKey(), sdk);
            MaxMediatedNetworkInfoImpl mediatedNetwork = new MaxMediatedNetworkInfoImpl(mediationJson);
            MaxNetworkResponseInfoImpl networkResponse = new MaxNetworkResponseInfoImpl(adLoadState, ad.toBundle(), mediatedNetwork, responseLatencyMs, error);
            WaterfallLoadTask.this.networkResponses.add(networkResponse);
        }

        private void e(final String status) {
        }

        @Override
        public void run() {
            if (Logger.isEnabled()) {
                logDebug(NPStringFog.decode("") + (index + 1) + NPStringFog.decode("") + ads.size() + NPStringFog.decode("") + ad.getNetworkName());
            }

            e(NPStringFog.decode(""));

            // Use the given context if it is an activity, else the activity from the SDK
            final Context context = WaterfallLoadTask.this.contextRef.get();
            // A collected context reads as null and fails the instanceof, so it also falls back to
            // the SDK's activity.
            final Activity activity = context instanceof Activity ? (Activity) context : sdk.getCurrentActivity();

            // The listener wraps the waterfall's load listener but overrides both load callbacks,
            // so neither result reaches that listener directly. A fill goes through
            // onWaterfallLoaded, and a failure either moves on or ends the waterfall.
            sdk.getMediationService().loadThirdPartyMediatedAd(WaterfallLoadTask.this.adUnitId, ad, activity, new com.applovin.impl.mediation.d.DelegatingAdListener(WaterfallLoadTask.this.loadListener) {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    final long responseLatencyMs = SystemClock.elapsedRealtime() - EntryLoadTask.this.entryStartMs;
                    EntryLoadTask.this.addNetworkResponse(EntryLoadTask.this.ad, MaxNetworkResponseInfo.AdLoadState.AD_LOADED, responseLatencyMs, null);
                    // The ad from the callback is cast to MediationAd. The response recorded above
                    // uses this entry's own ad, not the one from the callback.
                    WaterfallLoadTask.this.onWaterfallLoaded((com.applovin.impl.mediation.a.MediationAd) ad);
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    final long responseLatencyMs = SystemClock.elapsedRealtime() - EntryLoadTask.this.entryStartMs;
                    if (Logger.isEnabled()) {
                        EntryLoadTask.this.logDebug(NPStringFog.decode("") + responseLatencyMs + NPStringFog.decode("") + error);
                    }

                    if (Logger.isEnabled()) {
                        EntryLoadTask.this.e(NPStringFog.decode("") + error.getCode());
                    }

                    // The failed attempt is recorded before moving on, so when the waterfall ends
                    // the list holds every failed entry in order.
                    EntryLoadTask.this.addNetworkResponse(EntryLoadTask.this.ad, MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD, responseLatencyMs, error);

                    // Check if there is a next ad, and continue in the waterfall
                    if (EntryLoadTask.this.index < EntryLoadTask.this.ads.size() - 1) {
                        final EntryLoadTask nextTask = new EntryLoadTask(EntryLoadTask.this.index + 1, EntryLoadTask.this.ads);
                        // Later steps go on the queue chosen for the ad format, unlike the first
                        // step, which run executes without a queue type.
                        final TaskManager.QueueType timing = com.applovin.impl.mediation.d.MediationUtils.getWaterfallQueue(WaterfallLoadTask.this.adFormat);
                        EntryLoadTask.this.sdk.getTaskManager().execute(nextTask, timing);
                    } else {
                        // Running out of entries is reported as -5001, not as the last network's
                        // error. The per-network errors reach the listener only through the
                        // summary and the waterfall info.
                        final MaxErrorImpl error1 = new MaxErrorImpl(-5001, NPStringFog.decode(""));
                        WaterfallLoadTask.this.onWaterfallFailed(error1);
                    }
                }
            });
        }
    }
}
