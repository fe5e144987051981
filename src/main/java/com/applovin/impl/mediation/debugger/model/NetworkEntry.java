package com.applovin.impl.mediation.debugger.model;

/** A network's entry in an ad unit: its ids, whether it has network details, and the network. */
public class NetworkEntry {
    private final String a;
    private final String b;
    private final boolean c;
    private final com.applovin.impl.mediation.debugger.b.b.MediatedNetwork d;

    public NetworkEntry(String id, String name, boolean hasNetwork, com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network) {
        this.a = id;
        this.b = name;
        this.c = hasNetwork;
        this.d = network;
    }

    public com.applovin.impl.mediation.debugger.b.b.MediatedNetwork c() {
        return d;
    }
}
