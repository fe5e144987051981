/*
 * Turns an event's parameter map into one string: the map is nested under a key inside a JSON
 * envelope, Base64-encoded without line breaks, and placed into a format string together with that
 * same key.
 */
package com.ironsource.sdk.a;

import android.util.Base64;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsSerializer implements com.ironsource.events.MapSerializer {
    @Override
    public final String serialize(Map<String, Object> map) {
        String key=NPStringFog.decode("");
        try {
            return String.format(NPStringFog.decode(""),key,Base64.encodeToString((new JSONObject()).put(NPStringFog.decode(""),"").put(key, new JSONObject(map)).toString().getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
            return NPStringFog.decode("");
        }
    }
}
