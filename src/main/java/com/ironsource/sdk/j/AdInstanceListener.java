package com.ironsource.sdk.j;

/** The app's listener of one ad instance (rewarded f, interstitial c or banner b). */
public interface AdInstanceListener {
}
