/*
 * Collects the device, app and user values that EventReporter attaches to events. The constructor
 * fills a static map shared by every instance, so building a second instance overwrites the first
 * one's values key by key. a() updates one entry afterwards, and getParams hands out that same
 * live map rather than a copy, so later writes are seen by the reporter.
 */
package com.ironsource.sdk.a;

import android.content.Context;

import com.ironsource.sdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public final class AnalyticsParams implements com.ironsource.events.ParamsProvider {
    /**
     * Static, so all instances and the static a() write into this one map.
     */
    private static Map<String, Object> params = new HashMap();

    public static final class Info {
        public Context context;
        public String appKey,d,userId;
    }

    /**
     * Public way to construct; the byte argument is ignored and only selects this overload.
     */
    public AnalyticsParams(Info info, byte no) {
        this(info);
    }

    private AnalyticsParams(Info info) {
        Context context = info.context;
        // String values pass through SDKUtils.encodeString before being stored, while apiLevel and
        // the connection type are stored as returned.
        com.ironsource.sdk.utils.DeviceProperties properties = com.ironsource.sdk.utils.DeviceProperties.getInstance(context);
        params.put(NPStringFog.decode(""), SDKUtils.encodeString(properties.platform));
        params.put(NPStringFog.decode(""), SDKUtils.encodeString(properties.osVersion));
        params.put(NPStringFog.decode(""), properties.apiLevel);
        params.put(NPStringFog.decode(""), SDKUtils.encodeString(properties.manufacturer));
        params.put(NPStringFog.decode(""), SDKUtils.encodeString(properties.model));
        params.put(NPStringFog.decode(""), SDKUtils.encodeString(context.getPackageName()));
        params.put(NPStringFog.decode(""), SDKUtils.encodeString(info.userId));
        params.put(NPStringFog.decode(""), SDKUtils.encodeString(info.appKey));
        params.put( NPStringFog.decode(""), SDKUtils.encodeString(SDKUtils.getSDKVersion()));
        params.put(NPStringFog.decode(""), SDKUtils.encodeString(info.d));
        // These two entries start out as empty strings.
        params.put(NPStringFog.decode(""), "");
        params.put(NPStringFog.decode(""), "");
        params.put(NPStringFog.decode(""),com.ironsource.network.NetworkInfo.getConnectionType(context));
    }

    /**
     * Replaces one encoded entry in the shared map; it works before any instance exists, since the
     * map is created when the class loads.
     */
    public static void a(String s) {
        params.put(NPStringFog.decode(""),SDKUtils.encodeString(s));
    }

    @Override
    public final Map<String, Object> getParams() {
        return params;
    }
}
