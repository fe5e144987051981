/*
 * Models one ad unit: its name, display name and format, plus the sections parsed from JSON with
 * the shared network map. One section is picked as primary for display. Instances compare by
 * display name ignoring case, which DebuggerController uses to sort its list.
 */
package com.applovin.impl.mediation.debugger.model;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUnitInfo
    implements Comparable
{

    /**
     * The first enabled section, or null when none is enabled. getPrimarySection adds a fallback.
     */
    private final AdUnitGroup primarySection;
    private final List<AdUnitGroup> sections;
    private final String adUnitDisplayName;
    private final MaxAdFormat adUnitFormat;
    private final String adUnitName;

    public AdUnitInfo(JSONObject jsonobject, Map<String, com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> map, SdkContext sdkcontext)
    {
        adUnitName = JsonUtils.getString(jsonobject, NPStringFog.decode(""), "");
        adUnitDisplayName = JsonUtils.getString(jsonobject, NPStringFog.decode(""), "");
        // The format is passed to each section so that their NetworkAdInfo entries know it.
        adUnitFormat = MaxAdFormat.formatFromString(JsonUtils.getString(jsonobject, NPStringFog.decode(""), null));
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, NPStringFog.decode(""), new JSONArray());
        ArrayList<AdUnitGroup> arraylist = new ArrayList<>(jsonarray.length());
        AdUnitGroup adunitgroup = null;
        for (int i = 0; i < jsonarray.length();)
        {
            JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject1 != null)
            {
                AdUnitGroup adunitgroup1 = new AdUnitGroup(jsonobject1, map, adUnitFormat, sdkcontext);
                arraylist.add(adunitgroup1);
                // The first enabled group becomes the primary section
                if (adunitgroup == null && adunitgroup1.isEnabled())
                {
                    adunitgroup = adunitgroup1;
                }
            }
            i++;
        }

        sections = arraylist;
        primarySection = adunitgroup;
    }

    /**
     * Fallback for getPrimarySection. It returns null only when the unit has no sections.
     */
    private AdUnitGroup findFirstSection()
    {
        if (!sections.isEmpty())
        {
            return sections.get(0);
        } else
        {
            return null;
        }
    }

    public int compareByDisplayName(AdUnitInfo adunitinfo)
    {
        // Ignoring case, "banner" and "Banner" compare equal and "Alpha" sorts before "beta".
        return adUnitDisplayName.compareToIgnoreCase(adunitinfo.adUnitDisplayName);
    }

    @Override
    public int compareTo(Object obj)
    {
        // Raw Comparable, so an argument that is not an AdUnitInfo throws ClassCastException.
        return compareByDisplayName((AdUnitInfo)obj);
    }

    public String getAdFormatLabel()
    {
        // A null format gets a fixed fallback label instead of failing.
        if (adUnitFormat != null)
        {
            return adUnitFormat.getLabel();
        } else
        {
            return NPStringFog.decode("");
        }
    }

    public MaxAdFormat getAdFormat()
    {
        return adUnitFormat;
    }

    public String getDescription()
    {
        String s1 = NPStringFog.decode("");
        String s = NPStringFog.decode("");
        // Joins the display name, the name and the format label with fixed separators.
        s1 = (new StringBuilder()).append(s1).append(adUnitDisplayName).append(s).toString();
        s = NPStringFog.decode("");
        s1 = (new StringBuilder()).append(s1).append(s).append(adUnitName).toString();
        s = NPStringFog.decode("");
        return (new StringBuilder()).append(s1).append(s).append(getAdFormatLabel()).toString();
    }

    public String getDisplayName()
    {
        return adUnitDisplayName;
    }

    public String getName()
    {
        return adUnitName;
    }

    public AdUnitGroup getPrimarySection()
    {
        // Sections [disabled A, enabled B, enabled C] give B, and sections [disabled A, disabled
        // B] give A, through findFirstSection.
        if (primarySection != null)
        {
            return primarySection;
        } else
        {
            return findFirstSection();
        }
    }

}
