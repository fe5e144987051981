/*
 * Adds the full-screen show lifecycle to the load callbacks. FullscreenAdUnit implements it, and
 * the instance it chose reports success or failure, open, close, and video start and end back
 * through these methods.
 */
package com.ironsource.mediationsdk.adunit.c.a;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Told by a full-screen network instance of its show; isAdReady() whether an ad is ready,
 * getReadyInstances() the ready instances.
 */
public interface SmashShowListener extends SmashLoadListener {
    void onShowSuccess(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    void onShowFailed(IronSourceError error, com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    void onOpened(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    void onClosed(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    void onVideoStarted(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    void onVideoEnded(com.ironsource.mediationsdk.adunit.d.a.FullscreenSmash<?> smash);

    /**
     * In FullscreenAdUnit, ready means loaded, online when required, and with an instance ready to
     * show.
     */
    boolean isAdReady();

    String getReadyInstances();
}
