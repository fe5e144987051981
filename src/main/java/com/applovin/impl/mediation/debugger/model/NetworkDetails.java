/*
 * Holds a network's name and adapter class name read from one JSON object.
 */
package com.applovin.impl.mediation.debugger.model;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class NetworkDetails
{

    private final String adapterClass;
    private final String name;

    public NetworkDetails(JSONObject jsonobject, SdkContext sdkcontext)
    {
        name = JsonUtils.getString(jsonobject, NPStringFog.decode(""), "");
        // Unlike name, which defaults to an empty string, this defaults to null when missing, so
        // callers of getAdapterClass must check for null.
        adapterClass = JsonUtils.getString(jsonobject, NPStringFog.decode(""), null);
    }

    public String getAdapterClass()
    {
        return adapterClass;
    }

    public String getName()
    {
        return name;
    }
}
