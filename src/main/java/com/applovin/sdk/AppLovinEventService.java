package com.applovin.sdk;

/** The SDK's event service (SdkContext.w()). */
public interface AppLovinEventService {
}
