/*
 * Requests an ad for several zones in one ZoneAdRequestTask call. The first id names the zone the
 * base class works with, and all ids are joined into a single request parameter. Results are
 * tagged AdSource.d.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

public class MultiZoneAdRequestTask extends ZoneAdRequestTask {
    private final List<String> zoneIds;
    public MultiZoneAdRequestTask(List<String> ids, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
        super(com.applovin.impl.sdk.ad.AdZone.forId(firstZoneId(ids)), listener, NPStringFog.decode(""), sdk);
        // The read-only wrapper is a view of ids, so later changes made by the caller through ids
        // still show through.
        this.zoneIds = Collections.unmodifiableList(ids);
    }

    // Returns the first entry, rejecting a missing or empty list
    private static String firstZoneId(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        return ids.get(0);
    }

    @Override
    protected Map<String, String> getRequestParameters() {
        final Map<String, String> requestParameters = new HashMap<>(1);
        // The count passed to implode is the full list size, so every id is included.
        requestParameters.put(NPStringFog.decode(""), CollectionUtils.implode(this.zoneIds, this.zoneIds.size()));
        return requestParameters;
    }

    @Override
    protected com.applovin.impl.sdk.ad.AdSource getAdSource() {
        return com.applovin.impl.sdk.ad.AdSource.d;
    }
}
