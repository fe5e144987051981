/*
 * Eagerly built singleton whose getter reads the network configuration on every call, so a changed
 * configuration takes effect at once.
 */
package com.ironsource.sdk.controller;

import com.ironsource.sdk.utils.SDKUtils;

/** The web SDK's switches, read from the network configuration. */
public final class FeaturesManager {
    private static final FeaturesManager instance = new FeaturesManager();

    public static FeaturesManager getInstance() {
        return instance;
    }

    /** The log level: 0 = off (the default). */
    public final int getDebugMode() {
        return SDKUtils.getNetworkConfiguration().optInt("debugMode", 0);
    }
}
