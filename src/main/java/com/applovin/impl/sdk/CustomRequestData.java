package com.applovin.impl.sdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom body and query parameters that the next ad request sends once (m.u()); the public
 * API that sets them is not in this build, so they stay empty.
 */
public class CustomRequestData {
    private JSONObject a;
    private Map<String, String> b = new HashMap<>();

    public synchronized JSONObject getAndResetCustomPostBody() {
        JSONObject body = a;
        a = null;
        return body;
    }

    public synchronized Map<String, String> getAndResetCustomQueryParams() {
        Map<String, String> parameters = b;
        b = new HashMap<>();
        return parameters;
    }
}
