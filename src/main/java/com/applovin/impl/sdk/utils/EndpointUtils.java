/*
 * Builds request URLs from setting values and applies parts of server answers to SDK state. SDK
 * endpoints add a path to their base URL, while the variables and ad endpoints use the setting as
 * it is. applySettings writes only keys that the settings define. applyVariables copies every key
 * into the shared variables object.
 */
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
    public static String buildUrl(String baseUrl, String path, SdkContext sdk) {
        // An invalid base or path returns the base unchanged; for example, a null path yields the
        // bare base URL.
        if (!StringUtils.isValidString(baseUrl)) return baseUrl;
        if (!StringUtils.isValidString(path)) return baseUrl;
        // The path is taken as already encoded and joined to the base with a slash.
        return Uri.withAppendedPath(Uri.parse(baseUrl), path).toString();
    }

    /** An SDK endpoint, primary and backup. */
    public static String getSdkEndpoint(String path, SdkContext sdk) {
        return buildUrl(sdk.getSetting(SettingKeys.SDK_ENDPOINT), path, sdk);
    }

    public static String getSdkBackupEndpoint(String path, SdkContext sdk) {
        return buildUrl(sdk.getSetting(SettingKeys.SDK_BACKUP_ENDPOINT), path, sdk);
    }

    /** The variables endpoint, primary and backup. */
    public static String getVariablesEndpoint(SdkContext sdk) {
        return sdk.getSetting(SettingKeys.VARIABLES_ENDPOINT);
    }

    public static String getVariablesBackupEndpoint(SdkContext sdk) {
        return sdk.getSetting(SettingKeys.VARIABLES_BACKUP_ENDPOINT);
    }

    /** The ad request endpoint, primary and backup. */
    public static String getAdEndpoint(SdkContext sdk) {
        return sdk.getSetting(SettingKeys.AD_ENDPOINT);
    }

    public static String getAdBackupEndpoint(SdkContext sdk) {
        return sdk.getSetting(SettingKeys.AD_BACKUP_ENDPOINT);
    }

    /** The query parameters that every SDK endpoint takes. */
    public static Map<String, String> getEndpointParameters(SdkContext sdk) {
        // The collected values are turned into strings so they can serve as query parameters.
        return Utils.stringifyObjectMap(sdk.getDataCollector().collectParameters(null, false, false));
    }

    /** Handles a failed SDK request. */
    public static void handleRequestFailure(int errorCode, SdkContext sdk) {
        if (Logger.isEnabled()) {
            Logger.userError(EndpointUtils.class.getSimpleName(), String.valueOf(errorCode));
        }
    }

    /** The result that an answer carries. */
    public static JSONObject getResult(JSONObject answer) throws JSONException {
        // A null answer throws, so callers get a JSONException instead of a null result; any other
        // answer is returned whole.
        if (answer == null) throw new JSONException(String.valueOf(answer));
        return answer;
    }

    /** Applies the settings that an answer names. */
    public static void applySettings(JSONObject answer, SdkContext sdk) {
        for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
            String key = keys.next();
            @SuppressWarnings("unchecked")
            SettingKeys<Object> setting = (SettingKeys<Object>) SettingKeys.forName(key);
            if (setting != null) {
                // Each server value goes through the setting's own conversion before it is stored.
                sdk.getSettingsStore().put(setting, setting.fromServerValue(answer.opt(key)));
            }
        }
    }

    /** Keeps the variables that an answer carries. */
    public static void applyVariables(JSONObject answer, SdkContext sdk) {
        JSONObject variables = sdk.getVariables();
        // Locking the shared variables object means other code that locks it sees either none or
        // all of this answer's keys.
        synchronized (variables) {
            for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    // An existing key is overwritten; a value that JSONObject rejects throws, and
                    // that key is skipped.
                    variables.put(key, answer.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    // The two other answer parts: nothing keeps them.
    public static void c(JSONObject answer, SdkContext sdk) {
    }

    public static void e(JSONObject answer, SdkContext sdk) {
    }
}
