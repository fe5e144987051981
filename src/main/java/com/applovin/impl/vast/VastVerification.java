/*
 * Parses one VAST verification node into an immutable value: the vendor attribute, the text of a
 * parameters child, the resource children as key-value pairs, and the tracking events of one event
 * key. Trackers are first parsed into a scratch map by VastUtils.parseKeyedTrackers, and only one
 * key's set is kept. Any failure while parsing is caught and logged, and null is returned instead
 * of a partial object. equals and hashCode compare all four fields, so two verifications parsed
 * from identical nodes are equal.
 */
package com.applovin.impl.vast;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import obfuse.NPStringFog;

/**
 * Instances come only from parse, and every field is final and assigned once.
 */
public class VastVerification
{
    private final String vendor;
    private final List<VastKeyValue> resources;
    private final String parameters;
    /**
     * Null when the node has no trackers under the kept key.
     */
    private final Set<VastTrackingEvent> trackingEvents;

    private VastVerification(final String vendor, final List<VastKeyValue> resources, final String parameters, final Set<VastTrackingEvent> trackingEvents)
    {
        this.vendor = vendor;
        this.resources = resources;
        this.parameters = parameters;
        this.trackingEvents = trackingEvents;
    }

    /**
     * Parses a VastVerification object from the provided XML.
     *
     * @return a VastVerification object
     */
    public static VastVerification parse(final XmlNode node, final AdContext adContext, final SdkContext sdkContext)
    {
        try
        {
            // Null when the attribute is missing; the other fields can still be filled.
            final String vendor = node.getAttributes().get( NPStringFog.decode("") );
            final XmlNode parametersNode = node.getChild( NPStringFog.decode("") );
            // A missing parameters child leaves parameters null rather than empty.
            final String parameters = ( parametersNode != null )
                    ? parametersNode.getText()
                    : null;

            final List<XmlNode> resourceNodes = node.getChildren( NPStringFog.decode("") );

            // Sized to the node count, but resources that VastKeyValue.parse returns as null are
            // skipped, so the list can be shorter.
            final List<VastKeyValue> resources = new ArrayList<VastKeyValue>( resourceNodes.size() );

            for ( final XmlNode resourceNode : resourceNodes)
            {
                final VastKeyValue resource = VastKeyValue.parse( resourceNode, sdkContext );
                if (resource != null)
                {
                    resources.add( resource );
                }
            }

            // A local map receives every keyed tracker; everything except one key's set is thrown
            // away after the lookup below.
            final Map<String, Set<VastTrackingEvent>> events = new HashMap<String, Set<VastTrackingEvent>>();

            VastUtils.parseKeyedTrackers( node, events, adContext, sdkContext );

            final Set<VastTrackingEvent> trackingEvents = events.get( NPStringFog.decode("") );

            return new VastVerification( vendor, resources, parameters, trackingEvents);

        }
        catch ( Throwable th )
        {
            // Catching Throwable means any failure here, whether from XML access or from a
            // resource parse, ends in a logged null and never reaches the caller as an exception.
            if( Logger.isEnabled() )
            {
                sdkContext.getLogger().error( NPStringFog.decode(""), "", th );
            }
            return null;
        }
    }

    public String getVendor()
    {
        return vendor;
    }

    public List<VastKeyValue> getResources()
    {
        return resources;
    }

    public String getParameters()
    {
        return parameters;
    }

    public Set<VastTrackingEvent> getTrackingEvents()
    {
        return trackingEvents;
    }

    @Override
    public boolean equals(final Object o)
    {
        if ( this == o )
        {
            return true;
        }
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        final VastVerification that = (VastVerification) o;

        // Each field comparison treats two nulls as equal and a null against a non-null as
        // unequal.
        if ( vendor != null ? !vendor.equals( that.vendor ) : that.vendor != null )
        {
            return false;
        }
        if ( resources != null ? !resources.equals( that.resources ) : that.resources != null )
        {
            return false;
        }
        if ( parameters != null ? !parameters.equals( that.parameters ) : that.parameters != null )
        {
            return false;
        }
        return trackingEvents != null ? trackingEvents.equals( that.trackingEvents ) : that.trackingEvents == null;
    }

    @Override
    public int hashCode()
    {
        // Combines the same four fields as equals with the multiply-by-31 scheme, so equal objects
        // hash alike.
        int result = (vendor != null ? vendor.hashCode() : 0);
        result = 31 * result + (resources != null ? resources.hashCode() : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        result = 31 * result + (trackingEvents != null ? trackingEvents.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return NPStringFog.decode("") + vendor + "" + NPStringFog.decode(
                "") + resources + "" + NPStringFog.decode("") + parameters
                + "" + NPStringFog.decode("") + trackingEvents + "";
    }
}
