/*
 * Callbacks shared by every product. Each one names the product type and the instance id, which
 * together identify the instance the event concerns. Product-specific outcomes live in the banner,
 * interstitial and rewarded video sub-interfaces.
 */
package com.ironsource.sdk.j.a;

import com.ironsource.sdk.g.d.ProductType;

import org.json.JSONObject;

/** The controller's callbacks common to every product, about one instance. */
public interface AdInstanceCallbacks {
    void onInitSuccess(ProductType productType, String instanceId, com.ironsource.sdk.g.AdUnitsData adUnits);

    void onInitFail(ProductType productType, String instanceId, String message);

    void onAdClick(ProductType productType, String instanceId);

    void onAdOpen(ProductType productType, String instanceId);

    void onAdClose(ProductType productType, String instanceId);

    void onEventNotificationReceived(ProductType productType, String instanceId, String event, JSONObject data);
}
