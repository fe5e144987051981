package com.ironsource.sdk.a;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public final class Analytics {
    private com.ironsource.events.EventReporter b;
    private static Analytics a=null;

    private Analytics() {}

    private static Analytics a() {
        if(a==null)
            a = new Analytics();
        return a;
    }

    public static void a(com.ironsource.events.RequestConfig config, AnalyticsParams params) {
        if(config!=null)
            try {
                Analytics manager = a();
                com.ironsource.events.EventReporter reporter2 = new com.ironsource.events.EventReporter(config, params);
                manager.b = reporter2;
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static void a(AnalyticsEvents.Event id) {
        a(id, new HashMap());
    }

    public static void a(AnalyticsEvents.Event id, Map<String, Object> data) {
        Analytics manager = a();
        if (manager.b == null) {
            Log.d(NPStringFog.decode(""), "");
        } else {
            if(data!=null)
                data.put(NPStringFog.decode(""), id.b);
            manager.b.trackEvent(id.a, data);
        }
    }
}
