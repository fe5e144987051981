/*
 * Parses one network entry of an ad unit section. It builds a NetworkEntry summary, optional
 * details for the entry's own network, a details list from a nested array and, only when the
 * mediated network has ad infos enabled, one NetworkAdInfo per element of that array.
 */
package com.applovin.impl.mediation.debugger.model;

import com.applovin.impl.mediation.debugger.model.NetworkEntry;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdNetworkInfo
{

    private final NetworkEntry entry;
    private final List<com.applovin.impl.mediation.debugger.a.NetworkAdInfo> adInfos;
    private final NetworkDetails network;
    private final List<NetworkDetails> networks;

    public AdNetworkInfo(JSONObject jsonobject, MaxAdFormat maxadformat, com.applovin.impl.mediation.debugger.b.b.MediatedNetwork mediatedNetwork, SdkContext sdkcontext)
    {
        // This nested object is optional. Whether it is present decides hasNetwork and the third
        // NetworkEntry argument.
        JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonobject, NPStringFog.decode(""), null);
        if (jsonobject1 != null)
        {
            network = new NetworkDetails(jsonobject1, sdkcontext);
        } else
        {
            network = null;
        }
        entry = new NetworkEntry(JsonUtils.getString(jsonobject, NPStringFog.decode(""), ""), JsonUtils.getString(jsonobject, NPStringFog.decode(""), ""), jsonobject1 != null, mediatedNetwork);
        // When ad infos are disabled the list is null rather than empty, so callers of getAdInfos
        // must check for null.
        if (mediatedNetwork.isAdInfosEnabled())
        {
            adInfos = new ArrayList<>();
        } else
        {
            adInfos = null;
        }
        // A missing array becomes an empty one, which leaves both lists empty.
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, NPStringFog.decode(""), new JSONArray());
        networks = new ArrayList<>(jsonarray.length());
        int i = 0;
        while (i < jsonarray.length()) 
        {
            JSONObject jsonobject2 = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject2 != null)
            {
                networks.add(new NetworkDetails(jsonobject2, sdkcontext));
            }
            // adInfos gets an element for every array index, while networks skips entries that are
            // not objects. The two lists can therefore differ in length and need not line up by
            // index.
            if (adInfos != null)
            {
                String s = JsonUtils.getString(jsonobject2, NPStringFog.decode(""), "");
                JSONObject jsonobject3 = JsonUtils.getJSONObject(jsonobject2, NPStringFog.decode(""), null);
                adInfos.add(new com.applovin.impl.mediation.debugger.a.NetworkAdInfo(s, jsonobject3, maxadformat));
            }
            i++;
        }
    }

    public NetworkEntry getEntry()
    {
        return entry;
    }

    public List<com.applovin.impl.mediation.debugger.a.NetworkAdInfo> getAdInfos()
    {
        return adInfos;
    }

    public NetworkDetails getNetwork()
    {
        return network;
    }

    public List<NetworkDetails> getNetworks()
    {
        return networks;
    }

    public boolean hasNetwork()
    {
        return network != null;
    }
}
