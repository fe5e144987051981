package com.applovin.impl.sdk.utils;

import android.net.Uri;

import com.applovin.impl.sdk.c.b;
import com.applovin.impl.sdk.m;
import com.applovin.impl.sdk.v;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Endpoints (each a base URL from the settings plus a path) and the appliers of server answers.
 */
public class h {
    /** The URL of a path under a base URL. */
    public static String a(String baseUrl, String path, m sdk) {
        if (!StringUtils.isValidString(baseUrl)) return baseUrl;
        if (!StringUtils.isValidString(path)) return baseUrl;
        return Uri.withAppendedPath(Uri.parse(baseUrl), path).toString();
    }

    /** An SDK endpoint, primary and backup. */
    public static String a(String path, m sdk) {
        return a(sdk.a(b.aT), path, sdk);
    }

    public static String b(String path, m sdk) {
        return a(sdk.a(b.aU), path, sdk);
    }

    /** The variables endpoint, primary and backup. */
    public static String k(m sdk) {
        return sdk.a(b.aX);
    }

    public static String l(m sdk) {
        return sdk.a(b.aY);
    }

    /** The ad request endpoint, primary and backup. */
    public static String g(m sdk) {
        return sdk.a(b.aR);
    }

    public static String h(m sdk) {
        return sdk.a(b.aS);
    }

    /** The query parameters that every SDK endpoint takes. */
    public static Map<String, String> e(m sdk) {
        return Utils.stringifyObjectMap(sdk.V().a(null, false, false));
    }

    /** Handles a failed SDK request. */
    public static void a(int errorCode, m sdk) {
        if (v.a()) {
            v.i(h.class.getSimpleName(), String.valueOf(errorCode));
        }
    }

    /** The result that an answer carries. */
    public static JSONObject a(JSONObject answer) throws JSONException {
        if (answer == null) throw new JSONException(String.valueOf(answer));
        return answer;
    }

    /** Applies the settings that an answer names. */
    public static void d(JSONObject answer, m sdk) {
        for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
            String key = keys.next();
            @SuppressWarnings("unchecked")
            b<Object> setting = (b<Object>) b.c(key);
            if (setting != null) {
                sdk.K().a(setting, setting.a(answer.opt(key)));
            }
        }
    }

    /** Keeps the variables that an answer carries. */
    public static void f(JSONObject answer, m sdk) {
        JSONObject variables = sdk.B();
        synchronized (variables) {
            for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    variables.put(key, answer.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    // The two other answer parts (their readers are not in this build yet): nothing keeps them so far.
    public static void c(JSONObject answer, m sdk) {
    }

    public static void e(JSONObject answer, m sdk) {
    }
}
