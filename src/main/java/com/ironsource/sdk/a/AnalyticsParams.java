package com.ironsource.sdk.a;

import android.content.Context;

import com.ironsource.sdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public final class AnalyticsParams implements com.ironsource.events.ParamsProvider {
    private static Map<String, Object> a = new HashMap();

    public static final class Info {
        public Context c;
        public String a,d,b;
    }

    public AnalyticsParams(Info info, byte no) {
        this(info);
    }

    private AnalyticsParams(Info info) {
        Context context = info.c;
        com.ironsource.sdk.utils.DeviceProperties properties = com.ironsource.sdk.utils.DeviceProperties.a(context);
        a.put(NPStringFog.decode(""), SDKUtils.encodeString(properties.c));
        a.put(NPStringFog.decode(""), SDKUtils.encodeString(properties.d));
        a.put(NPStringFog.decode(""), properties.e);
        a.put(NPStringFog.decode(""), SDKUtils.encodeString(properties.a));
        a.put(NPStringFog.decode(""), SDKUtils.encodeString(properties.b));
        a.put(NPStringFog.decode(""), SDKUtils.encodeString(context.getPackageName()));
        a.put(NPStringFog.decode(""), SDKUtils.encodeString(info.b));
        a.put(NPStringFog.decode(""), SDKUtils.encodeString(info.a));
        a.put( NPStringFog.decode(""), SDKUtils.encodeString(SDKUtils.getSDKVersion()));
        a.put(NPStringFog.decode(""), SDKUtils.encodeString(info.d));
        a.put(NPStringFog.decode(""), "");
        a.put(NPStringFog.decode(""), "");
        Context infoContext = info.c;
        a.put(NPStringFog.decode(""),com.ironsource.network.NetworkInfo.getConnectionType(infoContext));
    }

    public static void a(String s) {
        a.put(NPStringFog.decode(""),SDKUtils.encodeString(s));
    }

    @Override
    public final Map<String, Object> getParams() {
        return a;
    }
}
