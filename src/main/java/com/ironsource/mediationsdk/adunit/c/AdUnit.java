package com.ironsource.mediationsdk.adunit.c;

import android.net.Uri;

import com.ironsource.environment.threading.ThreadManager;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.AdLoader;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.network.HttpClient;
import com.ironsource.network.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mediation core of an ad unit. e() loads: when the settings ask for an auction, the
 * auction server (at the URL of the system property AUCTION_URL) names and orders the network
 * instances; then they load one after another until one loads. The subclasses show the ad and
 * make the network instances of their ad unit type.
 */
public abstract class AdUnit<Smash extends com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?>, Adapter extends BaseAdAdapter<?, ?>>
        implements AdLoader, com.ironsource.mediationsdk.adunit.c.a.SmashLoadListener {
    /** The setting that holds the auction server's URL. */
    public static final String AUCTION_URL = "com.ironsource.mediationsdk.auctionUrl";
    /** The error code of a failed auction. */
    public static final int AUCTION_FAILED = 1008;
    /** The error code of a load in which no instance loaded. */
    public static final int NO_FILL = 509;

    /** Where the ad unit stands: b not loaded, c loading, d the load failed, e ready, f showing. */
    public enum State {
        b,
        c,
        d,
        e,
        f
    }

    final com.ironsource.mediationsdk.adunit.c.AdUnitSettings m;
    final Set<ImpressionDataListener> i;
    final IronSourceSegment f_3;
    final long h_3;
    final boolean k_3;
    public final AdUnitEvents q;
    final AdUnitListenerRouter r;
    final AdUnitTimer o_2;
    /** Loads the next ad while one shows, after the retry wait. */
    final AdUnitTimer p;
    final Waterfall<Smash> a = new Waterfall<>();
    final SessionCapping l = new SessionCapping();
    final Map<String, com.ironsource.mediationsdk.server.AuctionResponseItem> b_3 = new ConcurrentHashMap<>();
    final Map<String, com.ironsource.mediationsdk.AuctionHelper.InstanceResult> c_3 = new ConcurrentHashMap<>();
    final Object t = new Object();
    State n = State.b;
    Placement j_3;
    int g;
    private int nextToLoad;
    private boolean available;

    public AdUnit(com.ironsource.mediationsdk.adunit.c.AdUnitSettings config, Set<ImpressionDataListener> impressionDataListeners,
             IronSourceSegment segment) {
        m = config;
        i = impressionDataListeners;
        f_3 = segment;
        h_3 = config.i;
        k_3 = config.e;
        q = new AdUnitEvents(config.a);
        r = new AdUnitListenerRouter(config.a);
        o_2 = new AdUnitTimer(config.h, this);
        p = new AdUnitTimer(config.h, this);
    }

    protected abstract Adapter a(NetworkSettings networkSettings, com.ironsource.mediationsdk.IronSource.AD_UNIT adUnit);

    protected abstract Smash a(NetworkSettings networkSettings, Adapter adapter, int auctionPerformance, String auctionTrackingId);

    /** The placement of the last show, or null. */
    final String f() {
        return j_3 == null ? null : j_3.getPlacementName();
    }

    final String a(String message) {
        return m.a + " " + m.b + ": " + message;
    }

    final void a(State newState) {
        synchronized (t) {
            IronLog.INTERNAL.verbose(a(n + " -> " + newState));
            n = newState;
        }
    }

    /** Whether an ad is loaded. */
    final boolean a() {
        synchronized (t) {
            return n == State.e;
        }
    }

    /** Tells the app that an ad is available or not, when that changed or when force is set. */
    final void a(boolean isAvailable, boolean force) {
        synchronized (t) {
            if (isAvailable == available && !force) {
                return;
            }
            available = isAvailable;
        }
        r.a(isAvailable, a.a(a.b));
    }

    /** Tells the auction server of the instance's impression in the placement. */
    final void a(com.ironsource.mediationsdk.server.AuctionResponseItem auction, String placement) {
        q.d_3.b(placement, auction.instanceName);
        if (auction.impressionUrl.isEmpty()) {
            return;
        }
        String url = Uri.parse(auction.impressionUrl).buildUpon().appendQueryParameter("placement", placement).build().toString();
        ThreadManager.INSTANCE.runInBackground(() -> {
            try {
                get(url);
            } catch (IOException e) {
                IronLog.INTERNAL.error(a("impression notice: " + e));
            }
        });
    }

    private static HttpResponse get(String url) throws IOException {
        HttpClient.HttpRequest.HttpRequestBuilder request = new HttpClient.HttpRequest.HttpRequestBuilder();
        request.url = url;
        request.body = Uri.parse(url).getEncodedQuery();
        request.method = "GET";
        return HttpClient.execute(request.build());
    }

    /** Loads, unless a load runs or an ad is ready; the timers call it too. */
    @Override
    public final void loadAd() {
        synchronized (t) {
            if (n == State.c || n == State.e) {
                return;
            }
            n = State.c;
            g = com.ironsource.mediationsdk.utils.SessionDepthManager.getInstance().getSessionDepth(m.a);
        }
        q.b.a();
        ThreadManager.INSTANCE.runInBackground(this::loadWaterfall);
    }

    private void loadWaterfall() {
        List<NetworkSettings> waterfall = m.c;
        String auctionId = UUID.randomUUID().toString();
        Map<String, com.ironsource.mediationsdk.server.AuctionResponseItem> auction = new HashMap<>();
        if (m.a()) {
            try {
                JSONObject answer = new JSONObject(get(auctionUrl()).body);
                auctionId = answer.getString("auctionId");
                JSONArray items = answer.getJSONArray("waterfall");
                waterfall = new ArrayList<>();
                for (int k = 0; k < items.length(); k++) {
                    com.ironsource.mediationsdk.server.AuctionResponseItem item = new com.ironsource.mediationsdk.server.AuctionResponseItem(items.getJSONObject(k));
                    for (NetworkSettings networkSettings : m.c) {
                        if (networkSettings.instanceName.equals(item.instanceName)) {
                            auction.put(item.instanceName, item);
                            waterfall.add(networkSettings);
                        }
                    }
                }
            } catch (Exception e) {
                loadFailed(new IronSourceError(AUCTION_FAILED, "auction failed: " + e));
                return;
            }
            q.b.a(auctionId, waterfall.size());
        }
        List<Smash> smashes = new ArrayList<>();
        for (NetworkSettings networkSettings : waterfall) {
            if (m.f >= 0 && smashes.size() >= m.f) {
                break;
            }
            Adapter adapter = a(networkSettings, m.a);
            Smash smash = adapter == null ? null : a(networkSettings, adapter, smashes.size(), auctionId);
            if (smash != null && !l.b(smash)) {
                smashes.add(smash);
            }
        }
        synchronized (t) {
            b_3.clear();
            b_3.putAll(auction);
            c_3.clear();
            a.a(auctionId, smashes);
            nextToLoad = 0;
        }
        loadNext();
    }

    private String auctionUrl() {
        Uri.Builder url = Uri.parse(System.getProperty(AUCTION_URL, "")).buildUpon()
                .appendQueryParameter("adUnit", m.a.name())
                .appendQueryParameter("adUnitId", m.b)
                .appendQueryParameter("sessionDepth", String.valueOf(g));
        for (NetworkSettings networkSettings : m.c) {
            url.appendQueryParameter("instance", networkSettings.instanceName);
        }
        synchronized (t) {
            for (Map.Entry<String, com.ironsource.mediationsdk.AuctionHelper.InstanceResult> result : c_3.entrySet()) {
                url.appendQueryParameter("result", result.getKey() + ":" + result.getValue());
            }
        }
        if (f_3 != null) {
            url.appendQueryParameter("segment", f_3.segmentName);
        }
        return url.build().toString();
    }

    /** Loads the next instance of the waterfall; when none is left, the load failed. */
    private void loadNext() {
        Smash smash;
        synchronized (t) {
            List<Smash> smashes = a.a();
            smash = nextToLoad < smashes.size() ? smashes.get(nextToLoad++) : null;
        }
        if (smash == null) {
            loadFailed(new IronSourceError(NO_FILL, a("no instance loaded")));
            return;
        }
        com.ironsource.mediationsdk.server.AuctionResponseItem auction = b_3.get(smash.k());
        smash.a(auction == null ? null : auction.serverData);
    }

    private void loadFailed(IronSourceError error) {
        a(State.d);
        q.b.a(error.getErrorCode(), error.getErrorMessage());
        if (m.h.b()) {
            a(false, true);
            o_2.a();
        } else {
            r.a(error);
        }
    }

    @Override
    public final void onLoadSuccess(com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash) {
        synchronized (t) {
            if (n != State.c) {
                return;
            }
            n = State.e;
        }
        IronLog.INTERNAL.verbose(a(smash.m()));
        q.b.b(smash.k());
        if (m.a == com.ironsource.mediationsdk.IronSource.AD_UNIT.INTERSTITIAL) {
            com.ironsource.mediationsdk.InterstitialListenerWrapper.getInstance().onAdReady(a.a(smash.o()));
        } else {
            a(true, false);
        }
    }

    @Override
    public final void onLoadFailed(IronSourceError error, com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash) {
        IronLog.INTERNAL.verbose(a(smash.m() + " " + error));
        loadNext();
    }
}
