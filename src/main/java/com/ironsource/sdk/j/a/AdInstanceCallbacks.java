package com.ironsource.sdk.j.a;

import com.ironsource.sdk.g.d.ProductType;

import org.json.JSONObject;

/** The controller's callbacks common to every product, about one instance. */
public interface AdInstanceCallbacks {
    void a(ProductType productType, String instanceId, com.ironsource.sdk.g.AdUnitsData adUnits);

    void a(ProductType productType, String instanceId, String message);

    void b(ProductType productType, String instanceId);

    void c(ProductType productType, String instanceId);

    void a(ProductType productType, String instanceId);

    void a(ProductType productType, String instanceId, String event, JSONObject data);
}
