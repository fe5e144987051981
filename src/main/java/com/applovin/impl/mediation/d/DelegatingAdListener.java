package com.applovin.impl.mediation.d;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** A listener that hands each callback it does not override on to the listener it wraps. */
public abstract class DelegatingAdListener implements MaxAdListener {
    private final MaxAdListener a;

    public DelegatingAdListener(MaxAdListener listener) {
        this.a = listener;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        a.onAdLoaded(ad);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        a.onAdLoadFailed(adUnitId, error);
    }
}
