/*
 * Pairs an ad unit's network entry, given by an id, a name and a details flag, with its
 * MediatedNetwork. All fields are fixed at construction, and only the network can be read from
 * outside.
 */
package com.applovin.impl.mediation.debugger.model;

/** A network's entry in an ad unit: its ids, whether it has network details, and the network. */
public class NetworkEntry {
    private final String id;
    private final String name;
    private final boolean hasNetworkDetails;
    private final com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network;

    public NetworkEntry(String id, String name, boolean hasNetwork, com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network) {
        this.id = id;
        this.name = name;
        this.hasNetworkDetails = hasNetwork;
        this.network = network;
    }

    public com.applovin.impl.mediation.debugger.b.b.MediatedNetwork getNetwork() {
        return network;
    }
}
