/*
 * A thin public handle that wraps the internal SDK context and returns it unchanged, alongside a
 * version constant.
 */
package com.applovin.sdk;

/** The SDK's public entry: its version. */
public final class AppLovinSdk {
    public static final String VERSION = "0.1";

    // ---- ad views ----
    private final com.applovin.impl.sdk.SdkContext core;

    /** The public face of the core (SdkContext.getAppLovinSdk()). */
    public AppLovinSdk(com.applovin.impl.sdk.SdkContext core) {
        this.core = core;
    }

    public com.applovin.impl.sdk.SdkContext getSdkContext() {
        return core;
    }
}
