/*
 * Postback result callback carrying the URL, plus an error code on failure.
 */
package com.applovin.sdk;

/** Told whether a postback reached its URL. */
public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
