package com.ironsource.sdk.g.d;

/** The web SDK's products: a = banner, c = interstitial, e = rewarded video. */
public enum e {
    a("Banner"),
    c("Interstitial"),
    e("RewardedVideo");

    public final String name;

    e(String name) {
        this.name = name;
    }
}
