/*
 * Playback callbacks: one when playback starts, and one when it ends, with the percent viewed and
 * whether it was watched fully.
 */
package com.applovin.sdk;

/** Hears when an ad's video (or countdown) begins and how much of it was seen when it ends. */
public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
