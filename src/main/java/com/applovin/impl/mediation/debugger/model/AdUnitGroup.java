/*
 * Parses one section of an ad unit: its name, its enabled flag and two lists of network entries
 * read from different keys. Each list keeps only entries whose network key is in the given map.
 * The section's ad infos are borrowed from the first bid network whose mediated network has ad
 * infos enabled.
 */
package com.applovin.impl.mediation.debugger.model;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUnitGroup
{

    private final List<com.applovin.impl.mediation.debugger.a.NetworkAdInfo> adInfos;
    private final List<AdNetworkInfo> bidNetworks;
    private final boolean enabled;
    private final String name;
    private final List<AdNetworkInfo> networks;

    /**
     * Package-private, so only classes in this package such as AdUnitInfo create sections.
     */
    AdUnitGroup(JSONObject jsonobject, Map<String, com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> map, MaxAdFormat maxadformat, SdkContext sdkcontext)
    {
        name = JsonUtils.getString(jsonobject, NPStringFog.decode(""), "");
        // A missing flag counts as disabled.
        enabled = JsonUtils.getBoolean(jsonobject, NPStringFog.decode(""), Boolean.valueOf(false)).booleanValue();
        networks = parseGroups(NPStringFog.decode(""), jsonobject, map, maxadformat, sdkcontext);
        bidNetworks = parseGroups(NPStringFog.decode(""), jsonobject, map, maxadformat, sdkcontext);
        // The first match wins. For example, with three bid networks where only the second is
        // enabled, the second one's list is used. The list is the same reference the AdNetworkInfo
        // holds, not a copy.
        Iterator<AdNetworkInfo> iterator = bidNetworks.iterator();
        AdNetworkInfo adnetworkinfo = null;
        while (iterator.hasNext())
        {
            AdNetworkInfo candidate = iterator.next();
            if (candidate.getEntry().getNetwork().isAdInfosEnabled())
            {
                adnetworkinfo = candidate;
                break;
            }
        }

        if (adnetworkinfo != null)
        {
            adInfos = adnetworkinfo.getAdInfos();
        } else
        {
            // Null when no bid network has ad infos enabled, including when there are no bid
            // networks at all.
            adInfos = null;
        }
    }

    /**
     * Entries keep their JSON order and are not sorted. An entry whose key is not in the map is
     * silently dropped, so only networks present in the parsed network list appear.
     */
    private List<AdNetworkInfo> parseGroups(String s, JSONObject jsonobject, Map<String, com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> map, MaxAdFormat maxadformat, SdkContext sdkcontext)
    {
        ArrayList<AdNetworkInfo> arraylist = new ArrayList<>();
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, s, new JSONArray());
        for (int i = 0; i < jsonarray.length();)
        {
            JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject1 != null)
            {
                com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network = map.get(JsonUtils.getString(jsonobject1, NPStringFog.decode(""), ""));
                if (network != null)
                {
                    AdNetworkInfo adnetworkinfo = new AdNetworkInfo(jsonobject1, maxadformat, network, sdkcontext);
                    arraylist.add(adnetworkinfo);
                }
            }
            i++;
        }

        return arraylist;
    }

    public List<com.applovin.impl.mediation.debugger.a.NetworkAdInfo> getAdInfos()
    {
        return adInfos;
    }

    public List<AdNetworkInfo> getBidNetworks()
    {
        return bidNetworks;
    }

    public List<AdNetworkInfo> getNetworks()
    {
        return networks;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
