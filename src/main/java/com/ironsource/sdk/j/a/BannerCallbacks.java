/*
 * Adds banner load outcomes, keyed by instance id only, to the shared per-instance callbacks.
 */
package com.ironsource.sdk.j.a;

/** The controller's banner callbacks. */
public interface BannerCallbacks extends AdInstanceCallbacks {
    void onBannerLoadSuccess(String instanceId, com.ironsource.sdk.AdSize size);

    void onBannerLoadFail(String instanceId, String message);
}
