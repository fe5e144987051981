/*
 * Gathers device facts from android.os.Build and packs them into one JSON object;
 * getDeviceProperties calls the three getters in turn and stores each result through
 * JsonUtils.putValue, so a failing put is logged rather than thrown.
 */
package com.iab.omid.library.ironsrc.d;

import android.os.Build;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class DeviceInfo {

    public static String getDeviceModel() {
        // Manufacturer and model are joined by a fixed separator string.
        return Build.MANUFACTURER + NPStringFog.decode("") + Build.MODEL;
    }

    public static String getOsVersion() {
        // The SDK level as a decimal string, for example 33 becomes "33".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getPlatform() {
        return NPStringFog.decode("");
    }

    public static JSONObject getDeviceProperties() {
        JSONObject devicePropertiesJson = new JSONObject();
        String deviceModel = getDeviceModel();
        JsonUtils.putValue(devicePropertiesJson, NPStringFog.decode(""), deviceModel);
        String osVersion = getOsVersion();
        JsonUtils.putValue(devicePropertiesJson, NPStringFog.decode(""), osVersion);
        String platform = getPlatform();
        JsonUtils.putValue(devicePropertiesJson, NPStringFog.decode(""), platform);
        return devicePropertiesJson;
    }

}
