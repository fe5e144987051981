/*
 * One-method callback that the ad unit timers call to start a load.
 */
package com.ironsource.mediationsdk;

/** Told when an ad unit's timer runs out: the ad unit loads again. */
public interface AdLoader {
    void loadAd();
}
