/*
 * The failure result of a mediated load, carrying the waterfall that was tried so it can be
 * inspected.
 */
package com.applovin.mediation;

/** Why an ad failed to load: a code, a message and the waterfall that was tried. */
public interface MaxError {
    int getCode();

    String getMessage();

    MaxAdWaterfallInfo getWaterfall();
}
