package com.applovin.impl.vast;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * Models a VAST response document.
 */
public class VastAdList
{
    private final List<VastVerification> ads;

    private VastAdList(final List<VastVerification> ads)
    {
        this.ads = ads;
    }

    /**
     * Parses an VAST object from the provided VAST response XML. It collects all ads from within this node
     * and combines it with any existing VastAds passed into this method.
     *
     * @param existing The existing VAST object to use as a template in creating the new Vast object. This argument may be null.
     * @param node The node from which to extract VAST data.
     * @return a VAST object
     */
    public static VastAdList parse(final XmlNode node, final VastAdList existing, final AdContext adContext, final SdkContext sdkContext)
    {
        try
        {
            final List<VastVerification> ads;
            if (existing != null)
            {
                ads = existing.getAds();
            }
            else
            {
                ads = new ArrayList<VastVerification>();
            }

            for ( final XmlNode AdNode : node.getChildren( NPStringFog.decode("") ) )
            {
                final VastVerification vastAd = VastVerification.parse( AdNode, adContext, sdkContext );
                if (vastAd != null)
                {
                    ads.add( vastAd );
                }
            }

            return new VastAdList( ads );
        }
        catch ( Throwable th )
        {
            if( Logger.isEnabled() )
            {
                sdkContext.getLogger().error(NPStringFog.decode(""), "", th );
            }
            return null;
        }
    }

    /**
     * List of VastAd objects extracted from this VastAdList
     *
     * @return The list of VastAd objects extracted from this VastAdList
     */
    public List<VastVerification> getAds()
    {
        return ads;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o ) return true;
        if ( ! ( o instanceof VastAdList ) ) return false;

        final VastAdList vastAds = (VastAdList) o;

        return ads.equals( vastAds.ads );
    }

    @Override
    public int hashCode()
    {
        return ads.hashCode();
    }

    @Override
    public String toString()
    {
        return NPStringFog.decode("") + ads + "";
    }
}
