/*
 * Wraps the cache settings JSON; a null argument becomes an empty object, so settings is never
 * null.
 */
package com.ironsource.sdk.h;

import org.json.JSONObject;

/** The cache folder settings of the network configuration. */
public final class CacheSettings {
    public final JSONObject settings;

    public CacheSettings(JSONObject settings) {
        this.settings = settings == null ? new JSONObject() : settings;
    }
}
