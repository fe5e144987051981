package com.applovin.sdk;

/** The SDK's event service (m.w()). */
public interface AppLovinEventService {
}
