/*
 * A loaded ad identified by a numeric id, with its size and its type.
 */
package com.applovin.sdk;

/** An ad that the SDK has loaded. */
public interface AppLovinAd {
    AppLovinAdSize getSize();

    AppLovinAdType getType();

    long getAdIdNumber();
}
