/*
 * Keeps one shared AdZone per zone id in a static registry and fills in its size, type and format
 * from ad responses. forId finds or creates the zone under a lock. fromResponse looks the zone up
 * through forId and overwrites a property only when the response parses to a value, so later
 * responses refine the same object that every caller already holds.
 */
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad zone: one object per zone id, which learns its size, type and format from the ad
 * responses that name it.
 */
public class AdZone {
    /**
     * Only forId touches this map, always under its monitor. Nothing here removes entries, so each
     * zone lives as long as the class does.
     */
    private static final Map<String, AdZone> ZONES = new HashMap<>();

    private final String id;
    /**
     * Volatile, so a value that fromResponse writes on one thread is seen by the getters on
     * another without taking the registry lock.
     */
    private volatile AppLovinAdSize size;
    private volatile AppLovinAdType type;
    private volatile MaxAdFormat format;

    private AdZone(String id) {
        this.id = id;
    }

    /** The zone of this id ("" is the default zone). */
    public static AdZone forId(String id) {
        // A null id falls back to the default zone's key, so hasZoneId is false for it and id is
        // never null.
        String key = id != null ? id : "";
        // Lookup and insert happen under one lock, so two threads asking for the same new id get
        // the same object.
        synchronized (ZONES) {
            AdZone zone = ZONES.get(key);
            if (zone == null) {
                zone = new AdZone(key);
                ZONES.put(key, zone);
            }
            return zone;
        }
    }

    /** The zone that an ad response names, updated with the size, type and format it gives. */
    public static AdZone fromResponse(JSONObject response) {
        // A response without zone_id resolves to the default zone.
        AdZone zone = forId(JsonUtils.getString(response, "zone_id", ""));
        AppLovinAdSize size = AppLovinAdSize.fromString(JsonUtils.getString(response, "ad_size", null));
        AppLovinAdType type = AppLovinAdType.fromString(JsonUtils.getString(response, "ad_type", null));
        MaxAdFormat format = MaxAdFormat.formatFromString(JsonUtils.getString(response, "ad_format", null));
        // A property the response leaves out or that fails to parse keeps its earlier value. For
        // example, a second response with only ad_type changes the type and leaves the size as it
        // was.
        if (size != null) zone.size = size;
        if (type != null) zone.type = type;
        if (format != null) zone.format = format;
        return zone;
    }

    /** The zone id. */
    public String getId() {
        return id;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public AppLovinAdSize getSize() {
        return size;
    }

    public AppLovinAdType getType() {
        return type;
    }

    /** Whether this is a zone of its own rather than the default zone. */
    public boolean hasZoneId() {
        return !id.isEmpty();
    }

    @Override
    public String toString() {
        return "zone " + id;
    }
}
