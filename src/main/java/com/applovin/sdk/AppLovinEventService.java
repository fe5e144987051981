package com.applovin.sdk;

/** The SDK's event service (SdkContext.getEventService()). */
public interface AppLovinEventService {
}
