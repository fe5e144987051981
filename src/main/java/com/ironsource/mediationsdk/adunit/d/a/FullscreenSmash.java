/*
 * Adds showing to a loaded instance. The ad unit checks readiness, may cap the instance for the
 * session, marks the chosen one SHOWING and calls showAd. The adapter's show callbacks then go to
 * the show listener, and a close or a show failure returns the instance to NOT_LOADED so it can
 * load again.
 */
package com.ironsource.mediationsdk.adunit.d.a;

import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

/**
 * A network instance of a full-screen ad unit: shows its loaded ad and tells the ad unit of the
 * show.
 */
public abstract class FullscreenSmash<Adapter extends BaseAdInteractionAdapter<?, ?>> extends BaseSmash<Adapter>
        implements AdapterAdInteractionListener {
    /**
     * Once set, it stays set for the life of this object; nothing here clears it.
     */
    private boolean capped;
    /**
     * Kept by showAd so that RewardedSmash can report the reward together with the placement it
     * was shown in.
     */
    Placement placement;

    protected FullscreenSmash(com.ironsource.mediationsdk.adunit.d.SmashData params, Adapter adapter,
                  com.ironsource.mediationsdk.adunit.c.a.SmashShowListener listener) {
        super(params, adapter, listener);
    }

    private com.ironsource.mediationsdk.adunit.c.a.SmashShowListener showListener() {
        // The cast always holds: the only constructor takes a SmashShowListener and hands it to
        // BaseSmash.
        return (com.ironsource.mediationsdk.adunit.c.a.SmashShowListener) listener;
    }

    public synchronized boolean isReadyToShow() {
        return state == State.LOADED && !capped;
    }

    public synchronized boolean isLoaded() {
        return state == State.LOADED;
    }

    public synchronized String getNotReadyReason() {
        // Capping wins over the load error. loadError is null after a successful load and while a
        // load runs.
        return capped ? "capped for the session" : loadError;
    }

    public synchronized void capForSession() {
        capped = true;
    }

    /** Marks this instance as the one that shows (true); false leaves it as it is. */
    public synchronized void markShowing(boolean chosen) {
        if (chosen) {
            state = State.SHOWING;
        }
    }

    public void showAd(Placement placement) {
        this.placement = placement;
        ((BaseAdInteractionAdapter) adapter).showAd(serverData, this);
    }

    @Override
    public void onAdOpened() {
        showListener().onOpened(this);
    }

    @Override
    public void onAdShowSuccess() {
        showListener().onShowSuccess(this);
    }

    @Override
    public void onAdShowFailed(int errorCode, String errorMessage) {
        synchronized (this) {
            state = State.NOT_LOADED;
        }
        showListener().onShowFailed(new IronSourceError(errorCode, errorMessage), this);
    }

    @Override
    public void onAdClosed() {
        synchronized (this) {
            state = State.NOT_LOADED;
        }
        showListener().onClosed(this);
    }
}
