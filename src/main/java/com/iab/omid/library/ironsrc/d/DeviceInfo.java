package com.iab.omid.library.ironsrc.d;

import android.os.Build;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class DeviceInfo {

    public static String a() {
        return Build.MANUFACTURER + NPStringFog.decode("") + Build.MODEL;
    }

    public static String b() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String c() {
        return NPStringFog.decode("");
    }

    public static JSONObject d() {
        JSONObject devicePropertiesJson = new JSONObject();
        String devicemodel = a();
        JsonUtils.a(devicePropertiesJson, NPStringFog.decode(""), devicemodel);
        String osversion = b();
        JsonUtils.a(devicePropertiesJson, NPStringFog.decode(""), osversion);
        String platform = c();
        JsonUtils.a(devicePropertiesJson, NPStringFog.decode(""), platform);
        return devicePropertiesJson;
    }

}
