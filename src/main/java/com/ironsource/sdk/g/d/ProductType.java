/*
 * Each constant carries a display name, and SDKUtils.getProductType maps a name back to its
 * constant, ignoring case.
 */
package com.ironsource.sdk.g.d;

/** The web SDK's products: a = banner, c = interstitial, e = rewarded video. */
public enum ProductType {
    a("Banner"),
    c("Interstitial"),
    e("RewardedVideo");

    public final String name;

    ProductType(String name) {
        this.name = name;
    }
}
