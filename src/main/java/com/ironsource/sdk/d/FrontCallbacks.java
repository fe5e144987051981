package com.ironsource.sdk.d;

import android.app.Activity;

import org.json.JSONObject;

/** What the controller and the lifecycle callbacks call on the front. */
public interface FrontCallbacks {
    void a();

    void d(Activity activity);

    void e(Activity activity);

    void b(JSONObject params);

    void c(JSONObject params);

    void d(JSONObject params);

    void a(com.ironsource.sdk.j.InitListener listener);

    void a(String productType, String instanceId, int priority);
}
