/*
 * Banner events delivered to the app: a click, init success or failure, show success, and load
 * success with a size or failure.
 */
package com.ironsource.sdk.j;

/** The app's listener of a banner instance. */
public interface BannerListener extends AdInstanceListener {
    void onBannerClick();

    void onBannerInitSuccess();

    void onBannerInitFailed(String message);

    void onBannerShowSuccess();

    void onBannerLoadSuccess(com.ironsource.sdk.AdSize size);

    void onBannerLoadFail(String message);
}
