/*
 * Holds four enum constants, one for each kind of ad request source.
 */
package com.applovin.impl.sdk.ad;

/** Where an ad request came from: b a zone, c the default zone, d a list of zones, e an ad spec. */
public enum AdSource {
    b, c, d, e
}
