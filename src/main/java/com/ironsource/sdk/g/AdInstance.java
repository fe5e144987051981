/*
 * A mutable record whose public fields callers read and change directly. The constructor sets only
 * id, name, params and listener. Priority, state and available keep Java's defaults of 0, 0 and
 * false, so a new instance starts in state 0 and not available.
 */
package com.ironsource.sdk.g;

import java.util.Map;

/** One ad instance of a product: its name, id, priority, parameters, state, availability and listener. */
public final class AdInstance {
    public String name;
    public String id;
    public int priority;
    public Map<String, String> params;
    /** 0 = new, 2 = initialized, 3 = init failed */
    public int state;
    /** an ad is loaded and ready to show */
    public boolean available;
    public Object listener;

    public AdInstance(String instanceId, String name, Map<String, String> params, com.ironsource.sdk.j.AdInstanceListener listener) {
        this.id = instanceId;
        this.name = name;
        this.params = params;
        this.listener = listener;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
