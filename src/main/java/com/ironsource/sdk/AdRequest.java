/*
 * Mutable, plain-field description of one ad instance request. Only the instance id, placement and
 * listener are set by the constructor; the rest keep their defaults (false or null) until set.
 */
package com.ironsource.sdk;

import java.util.Map;

/** A request to load or show one ad instance. */
public final class AdRequest {
    /** in-app bidding */
    public boolean inAppBidding;
    public String instanceId;
    /** placement */
    public String placement;
    /** the ad markup is encrypted / compressed */
    public boolean encrypted;
    public boolean compressed;
    public AdSize size;
    /** extra load parameters */
    public Map<String, String> extraParams;
    public com.ironsource.sdk.j.AdInstanceListener listener;
    /** set once the instance has been sent to the controller: later loads reload it */
    public boolean initialized;

    public AdRequest(String instanceId, String placement, com.ironsource.sdk.j.AdInstanceListener listener) {
        this.instanceId = instanceId;
        this.placement = placement;
        this.listener = listener;
    }

    /** A banner request carries a size. */
    public final boolean isBanner() {
        // Any non-null size marks a banner request; nothing else is checked.
        return size != null;
    }
}
