/*
 * Holds the current load's instances and auction id, plus impression data per auction. It uses
 * concurrent collections so the show path can scan, remove and read while loads and callbacks run
 * on other threads.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ad unit's waterfall: the auction of the last load; its network instances in load
 * order; and the impression data of each auction, from which the app's AdInfo is made.
 */
final class Waterfall<Smash extends com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?>> {
    /**
     * volatile, so threads reading it see a new auction id at once.
     */
    volatile String currentAuctionId;
    private final List<Smash> smashes = new CopyOnWriteArrayList<>();
    private final Map<String, String> impressionData = new ConcurrentHashMap<>();

    List<Smash> getSmashes() {
        return smashes;
    }

    /** A new load's auction and instances. */
    void update(String auctionId, List<Smash> newSmashes) {
        currentAuctionId = auctionId;
        smashes.clear();
        smashes.addAll(newSmashes);
    }

    /** The instance showed: it leaves the waterfall. */
    void remove(com.ironsource.mediationsdk.adunit.d.a.BaseSmash<?> smash) {
        smashes.remove(smash);
    }

    void putImpressionData(String auctionId, String data) {
        // Both arguments must be non-null, since ConcurrentHashMap rejects null keys and values.
        impressionData.put(auctionId, data);
    }

    AdInfo getAdInfo(String auctionId) {
        // A null auction id, an auction with no stored data, or data that is not valid JSON all
        // give an AdInfo with an empty JSON object.
        String data = auctionId == null ? null : impressionData.get(auctionId);
        try {
            return new AdInfo(auctionId, data == null ? new JSONObject() : new JSONObject(data));
        } catch (JSONException e) {
            return new AdInfo(auctionId, new JSONObject());
        }
    }
}
