package com.ironsource.sdk.j.a;

import com.ironsource.sdk.g.d.e;

import org.json.JSONObject;

/** The controller's callbacks common to every product, about one instance. */
public interface a_2 {
    void a(e productType, String instanceId, com.ironsource.sdk.g.a_2 adUnits);

    void a(e productType, String instanceId, String message);

    void b(e productType, String instanceId);

    void c(e productType, String instanceId);

    void a(e productType, String instanceId);

    void a(e productType, String instanceId, String event, JSONObject data);
}
