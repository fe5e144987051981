package com.applovin.impl.sdk.utils;

import android.net.Uri;

import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Endpoints (each a base URL from the settings plus a path) and the appliers of server answers.
 */
public class EndpointUtils {
    /** The URL of a path under a base URL. */
    public static String a(String baseUrl, String path, SdkContext sdk) {
        if (!StringUtils.isValidString(baseUrl)) return baseUrl;
        if (!StringUtils.isValidString(path)) return baseUrl;
        return Uri.withAppendedPath(Uri.parse(baseUrl), path).toString();
    }

    /** An SDK endpoint, primary and backup. */
    public static String a(String path, SdkContext sdk) {
        return a(sdk.getSetting(SettingKeys.SDK_ENDPOINT), path, sdk);
    }

    public static String b(String path, SdkContext sdk) {
        return a(sdk.getSetting(SettingKeys.SDK_BACKUP_ENDPOINT), path, sdk);
    }

    /** The variables endpoint, primary and backup. */
    public static String k(SdkContext sdk) {
        return sdk.getSetting(SettingKeys.VARIABLES_ENDPOINT);
    }

    public static String l(SdkContext sdk) {
        return sdk.getSetting(SettingKeys.VARIABLES_BACKUP_ENDPOINT);
    }

    /** The ad request endpoint, primary and backup. */
    public static String g(SdkContext sdk) {
        return sdk.getSetting(SettingKeys.AD_ENDPOINT);
    }

    public static String h(SdkContext sdk) {
        return sdk.getSetting(SettingKeys.AD_BACKUP_ENDPOINT);
    }

    /** The query parameters that every SDK endpoint takes. */
    public static Map<String, String> e(SdkContext sdk) {
        return Utils.stringifyObjectMap(sdk.getDataCollector().a(null, false, false));
    }

    /** Handles a failed SDK request. */
    public static void a(int errorCode, SdkContext sdk) {
        if (Logger.isEnabled()) {
            Logger.userError(EndpointUtils.class.getSimpleName(), String.valueOf(errorCode));
        }
    }

    /** The result that an answer carries. */
    public static JSONObject a(JSONObject answer) throws JSONException {
        if (answer == null) throw new JSONException(String.valueOf(answer));
        return answer;
    }

    /** Applies the settings that an answer names. */
    public static void d(JSONObject answer, SdkContext sdk) {
        for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
            String key = keys.next();
            @SuppressWarnings("unchecked")
            SettingKeys<Object> setting = (SettingKeys<Object>) SettingKeys.forName(key);
            if (setting != null) {
                sdk.getSettingsStore().put(setting, setting.fromServerValue(answer.opt(key)));
            }
        }
    }

    /** Keeps the variables that an answer carries. */
    public static void f(JSONObject answer, SdkContext sdk) {
        JSONObject variables = sdk.getVariables();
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
    public static void c(JSONObject answer, SdkContext sdk) {
    }

    public static void e(JSONObject answer, SdkContext sdk) {
    }
}
