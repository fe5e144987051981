package com.ironsource.sdk.j.a;

/** The controller's interstitial callbacks. */
public interface InterstitialCallbacks extends AdInstanceCallbacks {
    void c(String instanceId);

    void b(String instanceId, String message);

    void d(String instanceId);

    void c(String instanceId, String message);

    void b(String instanceId, int amount);
}
