/*
 * Registry of ad instances, keyed first by product type and then by instance id. The constructor
 * creates a concurrent inner map for every ProductType up front, so get and put never find an
 * inner map missing.
 */
package com.ironsource.sdk.controller;

import com.ironsource.sdk.g.AdInstance;
import com.ironsource.sdk.g.d.ProductType;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad instances of each product, by instance id. */
public final class AdInstanceStore {
    private final Map<ProductType, Map<String, AdInstance>> instances = new EnumMap<>(ProductType.class);

    public AdInstanceStore() {
        for (ProductType productType : ProductType.values()) {
            instances.put(productType, new ConcurrentHashMap<String, AdInstance>());
        }
    }

    /**
     * Returns null for an unknown id; a null productType throws NullPointerException, because the
     * outer lookup returns null.
     */
    public final AdInstance get(ProductType productType, String instanceId) {
        return instances.get(productType).get(instanceId);
    }

    /** Creates the instance and keeps it. */
    public final AdInstance create(ProductType productType, String instanceId, Map<String, String> config, com.ironsource.sdk.j.AdInstanceListener listener) {
        // The same id is passed as both the first and the second constructor argument.
        AdInstance instance = new AdInstance(instanceId, instanceId, config, listener);
        put(productType, instanceId, instance);
        return instance;
    }

    public final void put(ProductType productType, String instanceId, AdInstance instance) {
        // A repeated id replaces the earlier instance, and ConcurrentHashMap rejects a null id or
        // instance.
        instances.get(productType).put(instanceId, instance);
    }
}
