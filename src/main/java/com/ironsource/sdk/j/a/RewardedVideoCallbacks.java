package com.ironsource.sdk.j.a;

/** The controller's rewarded video callbacks. */
public interface RewardedVideoCallbacks extends AdInstanceCallbacks {
    void b(String instanceId);

    void a(String instanceId, String message);

    void a(String instanceId, int amount);
}
