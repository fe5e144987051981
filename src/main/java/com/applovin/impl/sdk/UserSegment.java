/*
 * Holds one segment name, which is null by default.
 */
package com.applovin.impl.sdk;

/** The user segment that the app names (SdkContext.getUserSegment()). */
public class UserSegment {
    private String name;

    public String getName() {
        return name;
    }
}
