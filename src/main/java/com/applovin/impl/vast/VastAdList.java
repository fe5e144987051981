package com.applovin.impl.vast;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * Models the verifications of a VAST response document.
 */
public class VastAdList
{
    private final List<VastVerification> verifications;

    private VastAdList(final List<VastVerification> verifications)
    {
        this.verifications = verifications;
    }

    /**
     * Parses an VAST object from the provided VAST response XML. It collects all verifications from within this node
     * and combines them with those of any existing VastAdList passed into this method.
     *
     * @param existing The existing VAST object to use as a template in creating the new Vast object. This argument may be null.
     * @param node The node from which to extract VAST data.
     * @return a VAST object
     */
    public static VastAdList parse(final XmlNode node, final VastAdList existing, final AdContext adContext, final SdkContext sdkContext)
    {
        try
        {
            final List<VastVerification> verifications;
            if (existing != null)
            {
                verifications = existing.getVerifications();
            }
            else
            {
                verifications = new ArrayList<VastVerification>();
            }

            for ( final XmlNode verificationNode : node.getChildren( NPStringFog.decode("") ) )
            {
                final VastVerification verification = VastVerification.parse( verificationNode, adContext, sdkContext );
                if (verification != null)
                {
                    verifications.add( verification );
                }
            }

            return new VastAdList( verifications );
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
     * List of VastVerification objects extracted from this VastAdList
     *
     * @return The list of VastVerification objects extracted from this VastAdList
     */
    public List<VastVerification> getVerifications()
    {
        return verifications;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o ) return true;
        if ( ! ( o instanceof VastAdList ) ) return false;

        final VastAdList vastAds = (VastAdList) o;

        return verifications.equals( vastAds.verifications );
    }

    @Override
    public int hashCode()
    {
        return verifications.hashCode();
    }

    @Override
    public String toString()
    {
        return NPStringFog.decode("") + verifications + "";
    }
}
