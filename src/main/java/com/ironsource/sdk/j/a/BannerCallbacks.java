package com.ironsource.sdk.j.a;

/** The controller's banner callbacks. */
public interface BannerCallbacks extends AdInstanceCallbacks {
    void a(String instanceId, com.ironsource.sdk.AdSize size);

    void d(String instanceId, String message);
}
