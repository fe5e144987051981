/*
 * Wraps the controller's JSON answer by reference, so the same JSONObject stays shared with
 * whoever built it.
 */
package com.ironsource.sdk.g;

import org.json.JSONObject;

/** What the controller answers on a rewarded instance's init (its ad units). */
public final class AdUnitsData {
    public final JSONObject data;

    public AdUnitsData(JSONObject data) {
        this.data = data;
    }
}
