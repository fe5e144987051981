package com.ironsource.sdk.bridge;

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
        this.visibility = 4;
        this.windowVisibility = 4;
        final StateHolder holder = this;
        this.states = new HashMap<String, Boolean>() {
            {
                put(NPStringFog.decode(""), holder.visibility == 0);
                put(NPStringFog.decode(""), holder.windowVisibility == 0);
                put(NPStringFog.decode(""), false);
                put(NPStringFog.decode(""), false);
            }
        };
    }
}
