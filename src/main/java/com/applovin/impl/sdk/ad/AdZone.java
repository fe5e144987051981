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
    private static final Map<String, AdZone> ZONES = new HashMap<>();

    private final String a;
    private volatile AppLovinAdSize b;
    private volatile AppLovinAdType c;
    private volatile MaxAdFormat e;

    private AdZone(String id) {
        this.a = id;
    }

    /** The zone of this id ("" is the default zone). */
    public static AdZone a(String id) {
        String key = id != null ? id : "";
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
    public static AdZone a(JSONObject response) {
        AdZone zone = a(JsonUtils.getString(response, "zone_id", ""));
        AppLovinAdSize size = AppLovinAdSize.fromString(JsonUtils.getString(response, "ad_size", null));
        AppLovinAdType type = AppLovinAdType.fromString(JsonUtils.getString(response, "ad_type", null));
        MaxAdFormat format = MaxAdFormat.formatFromString(JsonUtils.getString(response, "ad_format", null));
        if (size != null) zone.b = size;
        if (type != null) zone.c = type;
        if (format != null) zone.e = format;
        return zone;
    }

    /** The zone id. */
    public String a() {
        return a;
    }

    public MaxAdFormat b() {
        return e;
    }

    public AppLovinAdSize c() {
        return b;
    }

    public AppLovinAdType d() {
        return c;
    }

    /** Whether this is a zone of its own rather than the default zone. */
    public boolean e() {
        return !a.isEmpty();
    }

    @Override
    public String toString() {
        return "zone " + a;
    }
}
