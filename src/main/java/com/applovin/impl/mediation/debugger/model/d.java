package com.applovin.impl.mediation.debugger.model;

/** A network's entry in an ad unit: its ids, whether it has network details, and the network. */
public class d {
    private final String a;
    private final String b;
    private final boolean c;
    private final com.applovin.impl.mediation.debugger.b.b.b d;

    public d(String id, String name, boolean hasNetwork, com.applovin.impl.mediation.debugger.b.b.b network) {
        this.a = id;
        this.b = name;
        this.c = hasNetwork;
        this.d = network;
    }

    public com.applovin.impl.mediation.debugger.b.b.b c() {
        return d;
    }
}
