/*
 * Holds the InstanceResult enum, whose values AdUnit sends back with the next auction request.
 */
package com.ironsource.mediationsdk;

/** Auction helpers. */
public final class AuctionHelper {
    /** What became of a network instance that the last auction named: d failed to show, e was shown; the next auction request tells the server. */
    public enum InstanceResult {
        d,
        e
    }
}
