package com.ironsource.sdk.controller;

import com.ironsource.sdk.g.c;
import com.ironsource.sdk.g.d.e;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad instances of each product, by instance id. */
public final class j {
    private final Map<e, Map<String, c>> instances = new EnumMap<>(e.class);

    public j() {
        for (e productType : e.values()) {
            instances.put(productType, new ConcurrentHashMap<String, c>());
        }
    }

    public final c a(e productType, String instanceId) {
        return instances.get(productType).get(instanceId);
    }

    /** Creates the instance and keeps it. */
    public final c a(e productType, String instanceId, Map<String, String> config, com.ironsource.sdk.j.a_2 listener) {
        c instance = new c(instanceId, instanceId, config, listener);
        a(productType, instanceId, instance);
        return instance;
    }

    public final void a(e productType, String instanceId, c instance) {
        instances.get(productType).put(instanceId, instance);
    }
}
