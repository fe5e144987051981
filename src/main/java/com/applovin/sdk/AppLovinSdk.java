package com.applovin.sdk;

/** The SDK's public entry: its version. */
public final class AppLovinSdk {
    public static final String VERSION = "0.1";

    private AppLovinSdk() {
    }
}
