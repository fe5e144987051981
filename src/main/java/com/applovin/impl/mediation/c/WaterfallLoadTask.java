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
    private static final AtomicBoolean a = new AtomicBoolean();

    private final MaxAdFormat d;
    private final WeakReference<Context> h;

    private final String c_4;
    private final com.applovin.impl.mediation.a.MediationAd.LoadListener g;
    private final List<com.applovin.impl.mediation.a.MediationAd> f_3;
    private final List<MaxNetworkResponseInfo> j_3;
    private final JSONObject e_4;

    private long i;

    WaterfallLoadTask(final String adUnitId,
      final MaxAdFormat adFormat,
      final Map<String, Object> queryParams,
      final JSONObject response,
      final Context context,
      final SdkContext sdk,
      final com.applovin.impl.mediation.a.MediationAd.LoadListener listener) {
        super(NPStringFog.decode("") + adUnitId + NPStringFog.decode("") + adFormat.getLabel(), sdk);

        this.c_4 = adUnitId;
        this.d = adFormat;
        this.e_4 = response;
        g = listener;
        h = new WeakReference<>(context);

        f_3 = new ArrayList<>(response.length());
        final JSONArray adGroupWaterfalls = JsonUtils.getJSONArray(response, NPStringFog.decode(""), new JSONArray());
        for (int i = 0; i < adGroupWaterfalls.length(); i++) {
            f_3.add(com.applovin.impl.mediation.a.MediationAd.a(queryParams, JsonUtils.getJSONObject(adGroupWaterfalls, i, null), response, sdk));
        }

        j_3 = new ArrayList<>(f_3.size());
    }

    private void a(final com.applovin.impl.mediation.a.MediationAd ad) {
        b_3.getAdShownNotifier().a(ad);

        final long responseLatencyMs = SystemClock.elapsedRealtime() - i;
        if (Logger.a()) {
            b(NPStringFog.decode("") + responseLatencyMs + NPStringFog.decode("") + ad.L());
        }

        ad.a(new MaxAdWaterfallInfoImpl(ad, responseLatencyMs, j_3));
        ListenerCallbackInvoker.a((MaxAdListener) g, ad);
    }

    private void a(final MaxError error) {
        if (error.getCode() == 204) {
            b_3.getStats().a(com.applovin.impl.sdk.d.StatsCounter.p);
        } else if (error.getCode() == -5001) {
            b_3.getStats().a(com.applovin.impl.sdk.d.StatsCounter.q);
        } else {
            b_3.getStats().a(com.applovin.impl.sdk.d.StatsCounter.r);
        }

        // Collect failed network responses
        List<MaxNetworkResponseInfo> adLoadFailedNetworkResponses = new ArrayList<>(j_3.size());
        for (MaxNetworkResponseInfo networkResponse : j_3) {
            if (networkResponse.getAdLoadState() == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD) {
                adLoadFailedNetworkResponses.add(networkResponse);
            }
        }
        if (adLoadFailedNetworkResponses.size() > 0) {
            StringBuilder adLoadFailureInfo = new StringBuilder(NPStringFog.decode(""));
            final String separator = NPStringFog.decode("");
            adLoadFailureInfo.append(separator);
            for (int i = 0; i < adLoadFailedNetworkResponses.size(); i++) {
                final MaxNetworkResponseInfo response = adLoadFailedNetworkResponses.get(i);
                adLoadFailureInfo.append(i + 1)
                        .append(NPStringFog.decode("")).append(response.getMediatedNetwork().getName()).append(separator)
                        .append(NPStringFog.decode("")).append(response.getError().getCode()).append(separator)
                        .append(NPStringFog.decode("")).append(response.getError().getMessage()).append(separator);
            }

            ((MaxErrorImpl) error).setAdLoadFailureInfo(adLoadFailureInfo.toString());
        }

        final long responseLatencyMs = SystemClock.elapsedRealtime() - this.i;
        if (Logger.a()) {
            b(NPStringFog.decode("") + responseLatencyMs + NPStringFog.decode("") + error);
        }

        ((MaxErrorImpl) error).setWaterfall(new MaxAdWaterfallInfoImpl(null,
                JsonUtils.getString(e_4, NPStringFog.decode(""), ""),
                JsonUtils.getString(e_4, NPStringFog.decode(""), ""),
                responseLatencyMs,
                j_3));

        ListenerCallbackInvoker.a(g, c_4, error);
    }

    @Override
    public void run() {
        i = SystemClock.elapsedRealtime();

        // The alert is shown at most once per process
        boolean shouldShowAlertOverride = e_4.optBoolean(NPStringFog.decode(""), false) && !b_3.getTestModeService().a();
        if (shouldShowAlertOverride && a.compareAndSet(false, true)) {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = WaterfallLoadTask.this.b_3.getCurrentActivity();
                    Utils.showAlert(NPStringFog.decode(""), "", activity);
                }
            });
        }

        if (f_3.size() > 0) {
            if (Logger.a()) {
                a(NPStringFog.decode("") + f_3.size() + NPStringFog.decode(""));
            }

            final EntryLoadTask stepTask = new EntryLoadTask(0, f_3);
            b_3.getTaskManager().a(stepTask);
        } else {
            if (Logger.a()) {
                c(NPStringFog.decode(""));
            }

            Utils.maybeHandleNoFillResponseForPublisher(c_4, d, e_4, b_3);

            final JSONObject noFillSettings = JsonUtils.getJSONObject(e_4, NPStringFog.decode(""), new JSONObject());
            final long failureDelaySec = JsonUtils.getLong(noFillSettings, NPStringFog.decode(""), 0);
            final MaxError error = new MaxErrorImpl(204, NPStringFog.decode(""));
            if (failureDelaySec > 0) {
                // Report the failure only after the configured delay
                final long delayMillis = TimeUnit.SECONDS.toMillis(failureDelaySec);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        WaterfallLoadTask.this.a(error);
                    }
                };
                if (JsonUtils.getBoolean(noFillSettings, NPStringFog.decode(""), false)) {
                    com.applovin.impl.sdk.utils.Countdown.a(delayMillis, b_3, runnable);
                } else {
                    AppLovinSdkUtils.runOnUiThreadDelayed(runnable, delayMillis);
                }
            } else {
                a(error);
            }
        }
    }

    private class EntryLoadTask extends com.applovin.impl.sdk.e.BaseAdTask {
        private final int d;
        private final com.applovin.impl.mediation.a.MediationAd e_4;
        private final List<com.applovin.impl.mediation.a.MediationAd> f;
        private final long c_4;

        EntryLoadTask(final int index, final List<com.applovin.impl.mediation.a.MediationAd> waterfallAds) {
            super(WaterfallLoadTask.this.e(), WaterfallLoadTask.this.b_3);
            c_4 = SystemClock.elapsedRealtime();

            this.d = index;
            this.e_4 = waterfallAds.get(index);
            this.f = waterfallAds;
        }

        private void a(final com.applovin.impl.mediation.a.MediationAd ad, final MaxNetworkResponseInfo.AdLoadState adLoadState, final long responseLatencyMs, final MaxError error) {
            JSONObject mediationJson = com.applovin.impl.mediation.d.MediationUtils.a(ad.K(), b_3);
            MaxMediatedNetworkInfoImpl mediatedNetwork = new MaxMediatedNetworkInfoImpl(mediationJson);
            MaxNetworkResponseInfoImpl networkResponse = new MaxNetworkResponseInfoImpl(adLoadState, ad.toBundle(), mediatedNetwork, responseLatencyMs, error);
            WaterfallLoadTask.this.j_3.add(networkResponse);
        }

        private void e(final String status) {
        }

        @Override
        public void run() {
            if (Logger.a()) {
                a(NPStringFog.decode("") + (d + 1) + NPStringFog.decode("") + f.size() + NPStringFog.decode("") + e_4.L());
            }

            e(NPStringFog.decode(""));

            // Use the given context if it is an activity, else the activity from the SDK
            final Context context = WaterfallLoadTask.this.h.get();
            final Activity activity = context instanceof Activity ? (Activity) context : b_3.getCurrentActivity();

            b_3.getMediationService().loadThirdPartyMediatedAd(WaterfallLoadTask.this.c_4, e_4, activity, new com.applovin.impl.mediation.d.DelegatingAdListener(WaterfallLoadTask.this.g) {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    final long responseLatencyMs = SystemClock.elapsedRealtime() - EntryLoadTask.this.c_4;
                    EntryLoadTask.this.a(EntryLoadTask.this.e_4, MaxNetworkResponseInfo.AdLoadState.AD_LOADED, responseLatencyMs, null);
                    WaterfallLoadTask.this.a((com.applovin.impl.mediation.a.MediationAd) ad);
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    final long responseLatencyMs = SystemClock.elapsedRealtime() - EntryLoadTask.this.c_4;
                    if (Logger.a()) {
                        EntryLoadTask.this.a(NPStringFog.decode("") + responseLatencyMs + NPStringFog.decode("") + error);
                    }

                    if (Logger.a()) {
                        EntryLoadTask.this.e(NPStringFog.decode("") + error.getCode());
                    }

                    EntryLoadTask.this.a(EntryLoadTask.this.e_4, MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD, responseLatencyMs, error);

                    // Check if there is a next ad, and continue in the waterfall
                    if (EntryLoadTask.this.d < EntryLoadTask.this.f.size() - 1) {
                        final EntryLoadTask nextTask = new EntryLoadTask(EntryLoadTask.this.d + 1, EntryLoadTask.this.f);
                        final TaskManager.QueueType timing = com.applovin.impl.mediation.d.MediationUtils.a(WaterfallLoadTask.this.d);
                        EntryLoadTask.this.b_3.getTaskManager().a(nextTask, timing);
                    } else {
                        final MaxErrorImpl error1 = new MaxErrorImpl(-5001, NPStringFog.decode(""));
                        WaterfallLoadTask.this.a(error1);
                    }
                }
            });
        }
    }
}
