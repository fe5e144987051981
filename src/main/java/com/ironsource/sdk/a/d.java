package com.ironsource.sdk.a;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public final class d {
    private com.ironsource.events.EventReporter b;
    private static d a=null;

    private d() {}

    private static d a() {
        if(a==null)
            a = new d();
        return a;
    }

    public static void a(com.ironsource.events.RequestConfig config, b params) {
        if(config!=null)
            try {
                d manager = a();
                com.ironsource.events.EventReporter reporter2 = new com.ironsource.events.EventReporter(config, params);
                manager.b = reporter2;
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static void a(f.a_2 id) {
        a(id, new HashMap());
    }

    public static void a(f.a_2 id, Map<String, Object> data) {
        d manager = a();
        if (manager.b == null) {
            Log.d(NPStringFog.decode(""), "");
        } else {
            if(data!=null)
                data.put(NPStringFog.decode(""), id.b);
            manager.b.trackEvent(id.a, data);
        }
    }
}
