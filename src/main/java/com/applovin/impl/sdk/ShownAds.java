package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The ads on screen now (SdkContext.getShownAds()): added when shown, removed when hidden. */
public class ShownAds {
    private final Set<AppLovinAd> a = new CopyOnWriteArraySet<>();

    public void a(AppLovinAd ad) {
        a.add(ad);
    }

    public void b(AppLovinAd ad) {
        a.remove(ad);
    }
}
