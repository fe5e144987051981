package com.ironsource.sdk;

import java.util.Map;

/** A request to load or show one ad instance. */
public final class AdRequest {
    /** in-app bidding */
    public boolean a;
    public String b;
    /** placement */
    public String c;
    /** the ad markup is encrypted / compressed */
    public boolean d;
    public boolean i;
    public AdSize e;
    /** extra load parameters */
    public Map<String, String> f;
    public com.ironsource.sdk.j.AdInstanceListener g;
    /** set once the instance has been sent to the controller: later loads reload it */
    public boolean h;

    public AdRequest(String instanceId, String placement, com.ironsource.sdk.j.AdInstanceListener listener) {
        this.b = instanceId;
        this.c = placement;
        this.g = listener;
    }

    /** A banner request carries a size. */
    public final boolean a() {
        return e != null;
    }
}
