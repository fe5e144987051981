/*
 * Immutable pair of an auction id and impression data, handed to the app's listeners; toString
 * joins both for logs.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility;

import org.json.JSONObject;

/** What the app is told of an ad: the auction that it came from and its impression data. */
public final class AdInfo {
    private final String auctionId;
    private final JSONObject impressionData;

    public AdInfo(String auctionId, JSONObject impressionData) {
        this.auctionId = auctionId;
        this.impressionData = impressionData;
    }

    public String getAuctionId() {
        return auctionId;
    }

    /**
     * Returns the stored object itself, not a copy, so a change by one caller is seen by every
     * holder.
     */
    public JSONObject getImpressionData() {
        return impressionData;
    }

    @Override
    public String toString() {
        return "auction " + auctionId + " " + impressionData;
    }
}
