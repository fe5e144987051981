package com.ironsource.sdk.g;

import org.json.JSONObject;

/** What the controller answers on a rewarded instance's init (its ad units). */
public final class a_2 {
    public final JSONObject a;

    public a_2(JSONObject data) {
        this.a = data;
    }
}
