/*
 * Runs one ad unit's load cycle. loadAd() sets the state to loading under the lock; a background
 * thread then builds the waterfall, from the configured instances or from an auction answer that
 * picks and orders them, and loads its instances one at a time. Each instance reports back through
 * onLoadSuccess or onLoadFailed. A failure moves on to the next instance, and an empty or
 * exhausted waterfall or a failed auction ends in loadFailed, which schedules a retry or tells the
 * app. Shared fields change under lock, while network and listener calls run outside it;
 * subclasses make the adapters and instances.
 */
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
 * The mediation core of an ad unit. loadAd() loads: when the settings ask for an auction, the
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

    final com.ironsource.mediationsdk.adunit.c.AdUnitSettings settings;
    final Set<ImpressionDataListener> impressionListeners;
    final IronSourceSegment userSegment;
    final long loadTimeoutMillis;
    final boolean requiresNetwork;
    public final AdUnitEvents adUnitEvents;
    final AdUnitListenerRouter listenerRouter;
    final AdUnitTimer reloadTimer;
    /** Loads the next ad while one shows, after the retry wait. */
    final AdUnitTimer loadWhileShowingTimer;
    final Waterfall<Smash> currentWaterfall = new Waterfall<>();
    final SessionCapping sessionCapping = new SessionCapping();
    /**
     * Auction item for each instance name from the latest auction. It is empty when no auction
     * ran; instances then load with null server data.
     */
    final Map<String, com.ironsource.mediationsdk.server.AuctionResponseItem> auctionItems = new ConcurrentHashMap<>();
    /**
     * Sent as result parameters when the next auction URL is built, then cleared once the new
     * waterfall is installed. After a failed auction they stay for the next try.
     */
    final Map<String, com.ironsource.mediationsdk.AuctionHelper.InstanceResult> instanceResults = new ConcurrentHashMap<>();
    /**
     * Guards the state, the availability flag and the waterfall cursor, and the replacement of the
     * waterfall, auction items and instance results.
     */
    final Object lock = new Object();
    State state = State.b;
    Placement showPlacement;
    /**
     * Taken when a load starts and sent with that load's auction request.
     */
    int sessionDepth;
    /**
     * Index of the next waterfall instance to try; reset to 0 with each new waterfall.
     */
    private int nextToLoad;
    /**
     * Last availability told to the app; notifyAvailability uses it to skip repeats.
     */
    private boolean available;

    public AdUnit(com.ironsource.mediationsdk.adunit.c.AdUnitSettings config, Set<ImpressionDataListener> impressionDataListeners,
             IronSourceSegment segment) {
        settings = config;
        impressionListeners = impressionDataListeners;
        userSegment = segment;
        loadTimeoutMillis = config.loadTimeoutMillis;
        requiresNetwork = config.requiresNetwork;
        adUnitEvents = new AdUnitEvents(config.adUnit);
        listenerRouter = new AdUnitListenerRouter(config.adUnit);
        // Both timers get this unit as their AdLoader, so a timer that fires calls loadAd(). That
        // call does nothing while a load runs or an ad is ready.
        reloadTimer = new AdUnitTimer(config.reloadSettings, this);
        loadWhileShowingTimer = new AdUnitTimer(config.reloadSettings, this);
    }

    protected abstract Adapter createAdapter(NetworkSettings networkSettings, com.ironsource.mediationsdk.IronSource.AD_UNIT adUnit);

    /**
     * auctionPerformance receives the instance's position among the instances kept so far, 0 for
     * the first. auctionTrackingId receives the auction id, or without an auction a random UUID.
     */
    protected abstract Smash createSmash(NetworkSettings networkSettings, Adapter adapter, int auctionPerformance, String auctionTrackingId);

    /** The placement of the last show, or null. */
    final String getPlacementName() {
        return showPlacement == null ? null : showPlacement.getPlacementName();
    }

    final String formatLog(String message) {
        // For example, with adUnitId unit1 on an interstitial unit, "no instance loaded" becomes
        // "INTERSTITIAL unit1: no instance loaded".
        return settings.adUnit + " " + settings.adUnitId + ": " + message;
    }

    final void setState(State newState) {
        synchronized (lock) {
            // Logged inside the lock, so the old state in the log is the one that gets replaced.
            IronLog.INTERNAL.verbose(formatLog(state + " -> " + newState));
            state = newState;
        }
    }

    /** Whether an ad is loaded. */
    final boolean isLoaded() {
        synchronized (lock) {
            return state == State.e;
        }
    }

    /** Tells the app that an ad is available or not, when that changed or when force is set. */
    final void notifyAvailability(boolean isAvailable, boolean force) {
        synchronized (lock) {
            // With force false, a repeat of the last value is dropped. loadFailed passes force
            // true, so each failed auto-load reports false even when false was the last value.
            if (isAvailable == available && !force) {
                return;
            }
            available = isAvailable;
        }
        // Called outside the lock, so the app's listener never runs while the lock is held; the
        // AdInfo is for the current waterfall's auction.
        listenerRouter.onAdAvailabilityChanged(isAvailable, currentWaterfall.getAdInfo(currentWaterfall.currentAuctionId));
    }

    /** Tells the auction server of the instance's impression in the placement. */
    final void reportImpression(com.ironsource.mediationsdk.server.AuctionResponseItem auction, String placement) {
        // The impression event is recorded even when there is no URL to call.
        adUnitEvents.show.impression(placement, auction.instanceName);
        if (auction.impressionUrl.isEmpty()) {
            return;
        }
        // Appends the placement to the URL's query; a query a=1 with placement P becomes
        // a=1&placement=P.
        String url = Uri.parse(auction.impressionUrl).buildUpon().appendQueryParameter("placement", placement).build().toString();
        // Runs off the calling thread; a failed request is only logged and is not retried.
        ThreadManager.INSTANCE.runInBackground(() -> {
            try {
                get(url);
            } catch (IOException e) {
                IronLog.INTERNAL.error(formatLog("impression notice: " + e));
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
        // The check and the state change happen under one lock, so two concurrent calls start only
        // one load.
        synchronized (lock) {
            // A call while loading (c) or ready (e) does nothing. Not loaded (b), failed (d) and
            // showing (f) all start a new load.
            if (state == State.c || state == State.e) {
                return;
            }
            state = State.c;
            sessionDepth = com.ironsource.mediationsdk.utils.SessionDepthManager.getInstance().getSessionDepth(settings.adUnit);
        }
        adUnitEvents.load.started();
        // The waterfall work, including the auction request, runs in the background, so loadAd
        // returns at once.
        ThreadManager.INSTANCE.runInBackground(this::loadWaterfall);
    }

    private void loadWaterfall() {
        List<NetworkSettings> waterfall = settings.waterfall;
        // Used as the auction id when no auction runs; an auction answer replaces it.
        String auctionId = UUID.randomUUID().toString();
        Map<String, com.ironsource.mediationsdk.server.AuctionResponseItem> auction = new HashMap<>();
        if (settings.isAuction()) {
            try {
                // Any failure here (the request, JSON parsing, or a missing auctionId or waterfall
                // key) reaches the catch and fails the whole load.
                JSONObject answer = new JSONObject(get(auctionUrl()).body);
                auctionId = answer.getString("auctionId");
                JSONArray items = answer.getJSONArray("waterfall");
                waterfall = new ArrayList<>();
                // Keeps the server's order and drops names that are not configured; configured A,
                // B, C and an answer C, X, A give the waterfall C, A.
                for (int k = 0; k < items.length(); k++) {
                    com.ironsource.mediationsdk.server.AuctionResponseItem item = new com.ironsource.mediationsdk.server.AuctionResponseItem(items.getJSONObject(k));
                    for (NetworkSettings networkSettings : settings.waterfall) {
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
            // Reports the number of matched instances, 2 in the example above.
            adUnitEvents.load.auction(auctionId, waterfall.size());
        }
        List<Smash> smashes = new ArrayList<>();
        for (NetworkSettings networkSettings : waterfall) {
            // A negative maxInstancesToLoad means no limit; a value of 2 stops once two instances
            // are kept. Skipped or capped instances do not count toward it.
            if (settings.maxInstancesToLoad >= 0 && smashes.size() >= settings.maxInstancesToLoad) {
                break;
            }
            Adapter adapter = createAdapter(networkSettings, settings.adUnit);
            // A null adapter skips the instance without making a smash.
            Smash smash = adapter == null ? null : createSmash(networkSettings, adapter, smashes.size(), auctionId);
            if (smash != null && !sessionCapping.isCapped(smash)) {
                smashes.add(smash);
            }
        }
        // Installs the waterfall, auction items and cursor together under the lock, so loadNext
        // never sees old and new parts mixed.
        synchronized (lock) {
            auctionItems.clear();
            auctionItems.putAll(auction);
            instanceResults.clear();
            currentWaterfall.update(auctionId, smashes);
            nextToLoad = 0;
        }
        // With an empty list this fails the load at once with NO_FILL.
        loadNext();
    }

    private String auctionUrl() {
        Uri.Builder url = Uri.parse(System.getProperty(AUCTION_URL, "")).buildUpon()
                .appendQueryParameter("adUnit", settings.adUnit.name())
                .appendQueryParameter("adUnitId", settings.adUnitId)
                .appendQueryParameter("sessionDepth", String.valueOf(sessionDepth));
        // Every configured instance is listed, including ones that capping later drops.
        for (NetworkSettings networkSettings : settings.waterfall) {
            url.appendQueryParameter("instance", networkSettings.instanceName);
        }
        synchronized (lock) {
            // Each outcome is sent as result=name:value, for example inst1:d for an instance that
            // failed to show.
            for (Map.Entry<String, com.ironsource.mediationsdk.AuctionHelper.InstanceResult> result : instanceResults.entrySet()) {
                url.appendQueryParameter("result", result.getKey() + ":" + result.getValue());
            }
        }
        if (userSegment != null) {
            url.appendQueryParameter("segment", userSegment.segmentName);
        }
        return url.build().toString();
    }

    /** Loads the next instance of the waterfall; when none is left, the load failed. */
    private void loadNext() {
        Smash smash;
        synchronized (lock) {
            List<Smash> smashes = currentWaterfall.getSmashes();
            // The cursor moves under the lock, so two callbacks never take the same instance.
            smash = nextToLoad < smashes.size() ? smashes.get(nextToLoad++) : null;
        }
        if (smash == null) {
            loadFailed(new IronSourceError(NO_FILL, formatLog("no instance loaded")));
            return;
        }
        // An instance with no auction item, as in a load without an auction, gets null server
        // data.
        com.ironsource.mediationsdk.server.AuctionResponseItem auction = auctionItems.get(smash.getInstanceName());
        smash.loadAd(auction == null ? null : auction.serverData);
    }

    private void loadFailed(IronSourceError error) {
        // The state is d before anyone hears of the failure, so a loadAd from a listener or a
        // timer starts a new load.
        setState(State.d);
        adUnitEvents.load.failed(error.getErrorCode(), error.getErrorMessage());
        // With auto-load, the app is told "unavailable" (forced) and the timer retries. Without
        // auto-load, the app gets the error and nothing retries here.
        if (settings.reloadSettings.isAutoLoad()) {
            notifyAvailability(false, true);
            reloadTimer.scheduleRetry();
        } else {
            listenerRouter.onAdLoadFailed(error);
        }
    }

    @Override
    public final void onLoadSuccess(com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash) {
        synchronized (lock) {
            // Only a success while loading counts; a success that arrives in any other state is
            // ignored.
            if (state != State.c) {
                return;
            }
            state = State.e;
        }
        IronLog.INTERNAL.verbose(formatLog(smash.describe()));
        adUnitEvents.load.succeeded(smash.getInstanceName());
        // Interstitial readiness goes straight to the interstitial wrapper; rewarded goes through
        // notifyAvailability, so only a change reaches the app.
        if (settings.adUnit == com.ironsource.mediationsdk.IronSource.AD_UNIT.INTERSTITIAL) {
            com.ironsource.mediationsdk.InterstitialListenerWrapper.getInstance().onAdReady(currentWaterfall.getAdInfo(smash.getAuctionId()));
        } else {
            notifyAvailability(true, false);
        }
    }

    @Override
    public final void onLoadFailed(IronSourceError error, com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash) {
        IronLog.INTERNAL.verbose(formatLog(smash.describe() + " " + error));
        // Moves on to the next instance; when the list is used up, loadNext ends the load with
        // NO_FILL.
        loadNext();
    }
}
