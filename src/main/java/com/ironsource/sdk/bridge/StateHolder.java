/*
 * Keeps a map of named boolean flags that the bridge reads and updates, and serialises it to JSON
 * on request.
 */
package com.ironsource.sdk.bridge;

import android.view.View;

import java.util.HashMap;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class StateHolder {
    int visibility;
    int windowVisibility;
    HashMap<String, Boolean> states;

    public final JSONObject toJson() {
        return new JSONObject(states);
    }


    StateHolder() {
        this.visibility = View.INVISIBLE;
        this.windowVisibility = View.INVISIBLE;
        // Both fields are set to INVISIBLE above, so the first two entries start out false, as do
        // the other two.
        this.states = new HashMap<String, Boolean>() {
            {
                put(NPStringFog.decode(""), visibility == View.VISIBLE);
                put(NPStringFog.decode(""), windowVisibility == View.VISIBLE);
                put(NPStringFog.decode(""), false);
                put(NPStringFog.decode(""), false);
            }
        };
    }
}
