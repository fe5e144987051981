/*
 * Builds one impression JSON object from the auction item's data for the placement, adds the
 * showing network under "network", and passes that same object to every listener. If the data does
 * not parse as JSON, the error is logged and no listener is called.
 */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/** Tells the impression data listeners of an ad's impression. */
public final class ImpressionDataNotifier {
    private ImpressionDataNotifier() {
    }

    /** The auction's impression data for the placement, with the network that showed the ad. */
    public static void notifyImpression(com.ironsource.mediationsdk.server.AuctionResponseItem auction, String network,
                         Set<ImpressionDataListener> listeners, String placement) {
        JSONObject impressionData;
        try {
            impressionData = new JSONObject(auction.getImpressionData(placement)).put("network", network);
        } catch (JSONException e) {
            IronLog.INTERNAL.error("impression data: " + e);
            return;
        }
        // All listeners get the same object, so a change one listener makes is seen by the
        // listeners after it.
        for (ImpressionDataListener listener : listeners) {
            listener.onImpressionSuccess(impressionData);
        }
    }
}
