package com.ironsource.sdk.j.a;

/** The controller's interstitial callbacks. */
public interface c extends a_2 {
    void c(String instanceId);

    void b(String instanceId, String message);

    void d(String instanceId);

    void c(String instanceId, String message);

    void b(String instanceId, int amount);
}
