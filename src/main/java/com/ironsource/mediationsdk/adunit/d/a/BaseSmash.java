/*
 * Runs one load of a network instance. loadAd marks the instance LOADING, arms an optional timer
 * on the main thread and hands the request to the adapter, which answers through the
 * AdapterAdListener callbacks. Success, failure and timeout all pass through loadEnds, which lets
 * only the first outcome of a load through and then forwards it to the load listener. State,
 * server data and the last error are shared with subclasses and guarded by the instance's monitor.
 */
package com.ironsource.mediationsdk.adunit.d.a;

import com.ironsource.environment.ContextProvider;
import com.ironsource.environment.threading.ThreadManager;
import com.ironsource.mediationsdk.LoadTimeoutController;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.utils.ProgressListener;

/**
 * A network instance of an ad unit's waterfall (a "smash"): loads through its network's adapter
 * and tells the ad unit how the load went.
 */
public abstract class BaseSmash<Adapter extends BaseAdAdapter<?, ?>> implements AdapterAdListener {
    /** The error code of a load that the adapter did not answer in time. */
    public static final int LOAD_TIMEOUT = 1055;

    /**
     * Lifecycle: NOT_LOADED, then LOADING while a load runs, then LOADED or LOAD_FAILED.
     * Subclasses move it to SHOWING and back to NOT_LOADED.
     */
    enum State {NOT_LOADED, LOADING, LOADED, LOAD_FAILED, SHOWING}

    public final com.ironsource.mediationsdk.adunit.d.SmashData params;
    protected final Adapter adapter;
    protected final com.ironsource.mediationsdk.adunit.c.a.SmashLoadListener listener;
    State state = State.NOT_LOADED;
    /**
     * Kept from the last loadAd so that a later show can pass the same data to the adapter.
     */
    String serverData;
    String loadError;
    /**
     * Set only while a timed load is pending; loadEnds clears it.
     */
    private LoadTimeoutController loadTimeout;

    protected BaseSmash(com.ironsource.mediationsdk.adunit.d.SmashData params, Adapter adapter,
                com.ironsource.mediationsdk.adunit.c.a.SmashLoadListener listener) {
        this.params = params;
        this.adapter = adapter;
        this.listener = listener;
    }

    public String getInstanceName() {
        return params.networkSettings.instanceName;
    }

    public String getProviderName() {
        return params.networkSettings.providerName;
    }

    public String describe() {
        // For example, provider "netA" and instance "7" during a load give "netA 7 LOADING".
        return params.networkSettings.providerName + " " + params.networkSettings.instanceName + " " + state;
    }

    public String getAuctionId() {
        return params.auctionId;
    }

    /** Loads with the data that the auction gave (null without an auction); the load times out after params.d ms. */
    public void loadAd(String serverData) {
        // The lock covers only the state changes. The adapter call below runs after the lock is
        // released, so the adapter never holds this instance's monitor while it loads.
        synchronized (this) {
            state = State.LOADING;
            this.serverData = serverData;
            loadError = null;
            if (params.loadTimeoutMillis > 0) {
                LoadTimeoutController timeout = new LoadTimeoutController();
                timeout.outerController.listeners.add(new ProgressListener() {
                    @Override
                    public void onTimeout(String reason) {
                        // Takes the same path as an adapter failure, so a timeout that fires after
                        // the adapter already answered is dropped by loadEnds.
                        onAdLoadFailed(LOAD_TIMEOUT, "load timed out");
                    }

                    @Override
                    public void onTimeoutWarning() {
                        // the interval is the whole timeout: no warning comes before it
                    }
                });
                loadTimeout = timeout;
                // the timer is a CountDownTimer: it runs on the main looper
                ThreadManager.INSTANCE.post(() -> timeout.start(params.loadTimeoutMillis, params.loadTimeoutMillis));
            }
        }
        ((BaseAdAdapter) adapter).loadAd(serverData, ContextProvider.getInstance().getApplicationContext(), this);
    }

    private boolean loadEnds(State result, String error) {
        synchronized (this) {
            // A second answer to the same load finds the state already changed and is ignored. An
            // example is the adapter failing after a timeout has already failed the load.
            if (state != State.LOADING) {
                return false;
            }
            if (loadTimeout != null) {
                loadTimeout.outerController.finished = true;
                loadTimeout = null;
            }
            state = result;
            loadError = error;
            return true;
        }
    }

    @Override
    public void onAdLoadSuccess() {
        if (loadEnds(State.LOADED, null)) {
            listener.onLoadSuccess(this);
        }
    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMessage) {
        if (loadEnds(State.LOAD_FAILED, errorMessage)) {
            listener.onLoadFailed(new IronSourceError(errorCode, errorMessage), this);
        }
    }
}
