/*
 * Immutable names of one network instance. BaseSmash reads providerName and instanceName from it
 * for its getters and for describe().
 */
package com.ironsource.mediationsdk.model;

/** One network instance of a waterfall: its network, its own name and the class of its adapter. */
public final class NetworkSettings {
    public final String providerName;
    public final String instanceName;
    public final String adapterClassName;

    public NetworkSettings(String providerName, String instanceName, String adapterClassName) {
        this.providerName = providerName;
        this.instanceName = instanceName;
        this.adapterClassName = adapterClassName;
    }
}
