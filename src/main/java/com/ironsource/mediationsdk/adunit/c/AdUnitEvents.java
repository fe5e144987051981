/*
 * Records an ad unit's events in a thread-safe list, each as EventData with an id, the current
 * time and a JSON payload. Load, Show and Troubleshoot are inner views. Each builds the key-value
 * pairs for its kind of event and passes them to add(), which always puts the ad unit in the
 * payload first. The list keeps insertion order, so its entries follow the order in which the ad
 * unit reported them.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.EventData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The events that an ad unit reports, kept in order: of loads and
 * auctions, of shows, of faults.
 */
public final class AdUnitEvents {
    public static final int LOAD = 1;
    public static final int AUCTION = 2;
    public static final int LOAD_SUCCESS = 3;
    public static final int LOAD_FAILED = 4;
    public static final int SHOW = 5;
    public static final int SHOW_FAILED = 6;
    public static final int PLACEMENT_CAPPED = 7;
    public static final int IMPRESSION = 8;
    public static final int TROUBLESHOOT = 9;

    /**
     * Copy-on-write, so readers can go through the list while ad unit threads keep adding to it.
     */
    public final List<EventData> events = new CopyOnWriteArrayList<>();
    public final Load load = new Load();
    public final Show show = new Show();
    public final Troubleshoot troubleshoot = new Troubleshoot();
    private final IronSource.AD_UNIT adUnit;

    AdUnitEvents(IronSource.AD_UNIT adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * keysAndValues must alternate a String key and its value, with an even count. For example,
     * ("auctionId", id, "instances", 3) gives {adUnit, auctionId, instances: 3}.
     */
    private void add(int eventId, Object... keysAndValues) {
        JSONObject data = new JSONObject();
        try {
            data.put("adUnit", adUnit);
            for (int k = 0; k < keysAndValues.length; k += 2) {
                data.put((String) keysAndValues[k], keysAndValues[k + 1]);
            }
        } catch (JSONException ignored) {
            // the keys are never null
        }
        events.add(new EventData(eventId, System.currentTimeMillis(), data));
    }

    public final class Load {
        void started() {
            add(LOAD);
        }

        /**
         * AdUnit passes the waterfall's length after matching the auction answer against the
         * configured instances.
         */
        void auction(String auctionId, int instances) {
            add(AUCTION, "auctionId", auctionId, "instances", instances);
        }

        void succeeded(String instance) {
            add(LOAD_SUCCESS, "instance", instance);
        }

        void failed(int errorCode, String errorMessage) {
            add(LOAD_FAILED, "errorCode", errorCode, "reason", errorMessage);
        }
    }

    public final class Show {
        void started(String placement) {
            add(SHOW, "placement", placement);
        }

        void failed(String placement, int errorCode, String errorMessage, String auctionContent) {
            add(SHOW_FAILED, "placement", placement, "errorCode", errorCode, "reason", errorMessage,
                    "instances", auctionContent);
        }

        void placementCapped(String placement) {
            add(PLACEMENT_CAPPED, "placement", placement);
        }

        void impression(String placement, String instance) {
            add(IMPRESSION, "placement", placement, "instance", instance);
        }
    }

    public final class Troubleshoot {
        void report(int errorCode, String errorMessage, String instance) {
            add(TROUBLESHOOT, "errorCode", errorCode, "reason", errorMessage, "instance", instance);
        }
    }
}
