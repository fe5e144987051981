package com.applovin.impl.mediation.d;

import com.applovin.impl.sdk.e.o;
import com.applovin.impl.sdk.m;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

/**
 * Mediation helpers.
 */
public class c {
    /** The mediated networks that the app holds, by name; no adapter is part of this build. */
    public static JSONObject a(m sdk) {
        return new JSONObject();
    }

    /** The info of the network of this key: its name (the networks' adapters are stand-ins here). */
    public static JSONObject a(String networkKey, m sdk) {
        JSONObject info = new JSONObject();
        JsonUtils.putString(info, "name", networkKey);
        return info;
    }

    /** The queue that loads the next ad of a waterfall of this format: banners, native, else fullscreen. */
    public static o.a_2 a(MaxAdFormat format) {
        if (format == MaxAdFormat.BANNER || format == MaxAdFormat.MREC || format == MaxAdFormat.LEADER) {
            return o.a_2.g;
        }
        return format == MaxAdFormat.NATIVE ? o.a_2.h : o.a_2.f;
    }
}
