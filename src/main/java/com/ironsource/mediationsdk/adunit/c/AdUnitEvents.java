package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.EventData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The events that an ad unit reports, kept in order: b, of loads and
 * auctions; d_3, of shows; e, of faults.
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

    public final List<EventData> events = new CopyOnWriteArrayList<>();
    public final Load b = new Load();
    public final Show d_3 = new Show();
    public final Troubleshoot e = new Troubleshoot();
    private final IronSource.AD_UNIT adUnit;

    AdUnitEvents(IronSource.AD_UNIT adUnit) {
        this.adUnit = adUnit;
    }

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
        void a() {
            add(LOAD);
        }

        void a(String auctionId, int instances) {
            add(AUCTION, "auctionId", auctionId, "instances", instances);
        }

        void b(String instance) {
            add(LOAD_SUCCESS, "instance", instance);
        }

        void a(int errorCode, String errorMessage) {
            add(LOAD_FAILED, "errorCode", errorCode, "reason", errorMessage);
        }
    }

    public final class Show {
        void a(String placement) {
            add(SHOW, "placement", placement);
        }

        void a(String placement, int errorCode, String errorMessage, String auctionContent) {
            add(SHOW_FAILED, "placement", placement, "errorCode", errorCode, "reason", errorMessage,
                    "instances", auctionContent);
        }

        void h(String placement) {
            add(PLACEMENT_CAPPED, "placement", placement);
        }

        void b(String placement, String instance) {
            add(IMPRESSION, "placement", placement, "instance", instance);
        }
    }

    public final class Troubleshoot {
        void a(int errorCode, String errorMessage, String instance) {
            add(TROUBLESHOOT, "errorCode", errorCode, "reason", errorMessage, "instance", instance);
        }
    }
}
