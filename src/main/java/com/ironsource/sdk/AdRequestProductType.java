/*
 * Picks the product type for an ad request's events: ProductType.a for a banner request,
 * ProductType.c for any other.
 */
package com.ironsource.sdk;

/** Names the ad unit of a request for the analytics events. */
public final class AdRequestProductType {
    public static Object of(AdRequest request) {
        return request.isBanner() ? com.ironsource.sdk.g.d.ProductType.a : com.ironsource.sdk.g.d.ProductType.c;
    }
}
