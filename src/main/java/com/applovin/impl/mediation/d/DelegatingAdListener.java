/*
 * Wraps a MaxAdListener and forwards onAdLoaded and onAdLoadFailed to it unchanged, so a subclass
 * can override one or both to step in. The wrapped listener must not be null.
 */
package com.applovin.impl.mediation.d;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** A listener that hands each callback it does not override on to the listener it wraps. */
public abstract class DelegatingAdListener implements MaxAdListener {
    private final MaxAdListener listener;

    public DelegatingAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        listener.onAdLoaded(ad);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        listener.onAdLoadFailed(adUnitId, error);
    }
}
