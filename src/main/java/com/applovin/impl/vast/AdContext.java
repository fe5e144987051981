/*
 * Holds the JSON payload, extra JSON, ad source and SDK handle for one ad, plus a creation time
 * stamped at construction and a mutable list of wrapper XML nodes reachable through getWrappers or
 * subclasses. getEventNames reads a delimited string from the payload and falls back to a fixed
 * four-entry list when that yields nothing. getCompletionPercent delegates to a utility over the
 * same payload, and VastTrackingEvent uses it for one of its named events.
 */
package com.applovin.impl.vast;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class AdContext {
    private final SdkContext sdk;

    /**
     * Returned as-is when the payload has no event list; Arrays.asList gives a fixed-size list, so
     * callers cannot add to or remove from it.
     */
    private static final List<String> defaultEvents = Arrays.asList(
            NPStringFog.decode(""),
            "",
            NPStringFog.decode(""),
            ""
    );

    private final JSONObject data;
    private final JSONObject extraData;
    private final com.applovin.impl.sdk.ad.AdSource source;
    private final long creationTimeMs;

    protected List<XmlNode> wrappers;

    public AdContext(JSONObject data, JSONObject extraData, com.applovin.impl.sdk.ad.AdSource source, SdkContext sdk)
    {
        this.sdk = sdk;
        this.data = data;
        this.extraData = extraData;
        this.source = source;
        this.wrappers = new ArrayList<>();
        // Wall-clock milliseconds fixed when the object is built, not when it is first used.
        this.creationTimeMs = System.currentTimeMillis();
    }

    public int getWrapperCount() { return this.wrappers.size(); }

    /**
     * Returns the live list, so anything a caller adds here is counted by getWrapperCount.
     */
    public List<XmlNode> getWrappers() { return wrappers; }

    public JSONObject getData()
    {
        return data;
    }

    public JSONObject getExtraData()
    {
        return extraData;
    }

    public com.applovin.impl.sdk.ad.AdSource getSource()
    {
        return source;
    }

    public long getCreationTimeMs() { return creationTimeMs; }

    public List<String> getEventNames()
    {
        // The null default for a missing key goes straight to explode, and the emptiness check
        // below decides whether the defaults are used instead.
        List<String> events = CollectionUtils.explode( JsonUtils.getString( data, NPStringFog.decode(""), null ));

        if (events.isEmpty() )
        {
            return defaultEvents;
        }
        return events;
    }

    public int getCompletionPercent()
    {
        return Utils.getVideoCompletionPercent( data );
    }
}
