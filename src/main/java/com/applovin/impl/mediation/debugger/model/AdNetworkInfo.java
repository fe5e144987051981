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
        Object obj = NPStringFog.decode("");
        JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonobject, ((String) (obj)), null);
        if (jsonobject1 != null)
        {
            obj = new NetworkDetails(jsonobject1, sdkcontext);
        } else
        {
            obj = null;
        }
        network = ((NetworkDetails) (obj));
        entry = new NetworkEntry(JsonUtils.getString(jsonobject, NPStringFog.decode(""), ""), JsonUtils.getString(jsonobject, NPStringFog.decode(""), ""), jsonobject1 != null, mediatedNetwork);
        Object obj3;
        if (mediatedNetwork.isAdInfosEnabled())
        {
            obj = new ArrayList();
        } else
        {
            obj = null;
        }
        adInfos = ((List) (obj));
        obj = NPStringFog.decode("");
        obj3 = new JSONArray();
        obj3 = JsonUtils.getJSONArray(jsonobject, ((String) (obj)), ((JSONArray) (obj3)));
        obj = new ArrayList(((JSONArray) (obj3)).length());
        int i = 0;
        while (i < ((JSONArray) (obj3)).length()) 
        {
            JSONObject jsonobject2 = JsonUtils.getJSONObject(((JSONArray) (obj3)), i, null);
            if (jsonobject2 != null)
            {
                ((List) (obj)).add(new NetworkDetails(jsonobject2, sdkcontext));
            }
            if (adInfos != null)
            {
                String s = JsonUtils.getString(jsonobject2, NPStringFog.decode(""), "");
                JSONObject jsonobject3 = JsonUtils.getJSONObject(jsonobject2, NPStringFog.decode(""), null);
                adInfos.add(new com.applovin.impl.mediation.debugger.a.NetworkAdInfo(s, jsonobject3, maxadformat));
            }
            i++;
        }
        networks = ((List) (obj));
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
