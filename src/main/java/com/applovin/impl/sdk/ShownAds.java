/*
 * Keeps the set of ads on screen. A copy-on-write set lets adds and removes from different threads
 * run without a lock, and adding an ad twice keeps one entry.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The ads on screen now (SdkContext.getShownAds()): added when shown, removed when hidden. */
public class ShownAds {
    private final Set<AppLovinAd> ads = new CopyOnWriteArraySet<>();

    public void add(AppLovinAd ad) {
        ads.add(ad);
    }

    public void remove(AppLovinAd ad) {
        ads.remove(ad);
    }
}
