package com.ironsource.sdk.g;

import java.util.Map;

/** One ad instance of a product: its name, id, priority, parameters, state, availability and listener. */
public final class AdInstance {
    public String a;
    public String b;
    public int c;
    public Map<String, String> d;
    /** 0 = new, 2 = initialized, 3 = init failed */
    public int e;
    /** an ad is loaded and ready to show */
    public boolean f;
    public Object g;

    public AdInstance(String instanceId, String name, Map<String, String> params, com.ironsource.sdk.j.AdInstanceListener listener) {
        this.b = instanceId;
        this.a = name;
        this.d = params;
        this.g = listener;
    }

    public final void a(int state) {
        this.e = state;
    }
}
