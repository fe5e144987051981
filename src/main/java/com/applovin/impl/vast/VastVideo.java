/*
 * Accumulates video ad data from one or more XML nodes into one mutable object: size, a media URI,
 * resource info, a set of tracking events and tracking events grouped by key. parse fills size and
 * URI only while they are unset, re-parses resource info on every call with the previous value as
 * template, and hands the existing tracker collections to the helpers, so passing the same object
 * back in for each node merges the nodes. Equality and hashing cover all six fields, so adding
 * trackers later changes the hash of an object already stored in a hash-based collection.
 */
package com.applovin.impl.vast;

import android.net.Uri;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import obfuse.NPStringFog;

/**
 * Models a VAST companion ad.
 */
public class VastVideo
{
    /**
     * 0 by 0 means no size has been taken yet; width and height are set together or not at all.
     */
    private int width;
    private int height;

    private Uri mediaUri;
    private VastMediaInfo resourceInfo;
    /**
     * Being a HashSet, trackers equal under VastTrackingEvent equality on every field are held
     * only once.
     */
    private Set<VastTrackingEvent> trackers = new HashSet<VastTrackingEvent>();
    private Map<String, Set<VastTrackingEvent>> trackersByKey = new HashMap<>();

    private VastVideo() {}

    /**
     * Parses an VastVideo object from the provided VAST response XML.
     *
     * @param node The node from which to extract VAST data.
     * @param existing The VastVideo object to use as a template in creating the new VastVideo. This argument may be null.
     * @return a VastVideo object
     */
    public static VastVideo parse(final XmlNode node, VastVideo existing, final AdContext adContext, final SdkContext sdkContext)
    {
        if ( node == null ) throw new IllegalArgumentException( NPStringFog.decode("") );
        if ( sdkContext == null ) throw new IllegalArgumentException( NPStringFog.decode("") );

        try
        {
            if ( null == existing )
            {
                existing = new VastVideo();
            }

            // Size is taken only while both fields are still 0 and only when both attributes parse
            // to positive values, so a node with a missing or zero dimension never sets a half
            // size.
            if( existing.width == 0 && existing.height == 0 )
            {
                final int width = StringUtils.parseInt( node.getAttributes().get( NPStringFog.decode("") ) );
                final int height = StringUtils.parseInt( node.getAttributes().get( NPStringFog.decode("") ) );
                if ( width > 0 && height > 0 )
                {
                    existing.width = width;
                    existing.height = height;
                }
            }

            // Unlike the other fields this runs for every node, passing the previous info as the
            // template, and resourceInfo is replaced by whatever it returns.
            existing.resourceInfo = VastMediaInfo.parse( node, existing.resourceInfo, sdkContext );

            // The first node whose named child has valid text sets the URI; later nodes never
            // replace it.
            if ( existing.mediaUri == null )
            {
                XmlNode mediaNode = node.findChild( NPStringFog.decode("") );
                if (mediaNode != null)
                {
                    final String uri = mediaNode.getText();
                    if ( StringUtils.isValidString( uri ) )
                    {
                        existing.mediaUri = Uri.parse( uri );
                    }
                }
            }
            // The existing set and map are handed over rather than fresh ones, so whatever these
            // helpers put in them stays alongside entries from earlier calls.
            VastUtils.addTrackers( node.getChildren( NPStringFog.decode("") ),existing.trackers, adContext, sdkContext );
            VastUtils.parseKeyedTrackers( node, existing.trackersByKey, adContext, sdkContext );

            return existing;
        }
        catch ( Throwable th )
        {
            if( Logger.isEnabled() )
            {
                sdkContext.getLogger().error( NPStringFog.decode(""), "", th );
            }
            // Returns null even when existing was passed in; that object keeps the fields set
            // before the failure.
            return null;
        }
    }

    public Uri getMediaUri()
    {
        return mediaUri;
    }

    public VastMediaInfo getResourceInfo()
    {
        return resourceInfo;
    }

    /**
     * Returns the live set, so changes by callers show up in equals and hashCode.
     */
    public Set<VastTrackingEvent> getTrackers()
    {
        return trackers;
    }

    /**
     * Returns the live map, so changes by callers show up in equals and hashCode.
     */
    public Map<String, Set<VastTrackingEvent>> getTrackersByKey()
    {
        return trackersByKey;
    }

    @Override
    public boolean equals(final Object o)
    {
        if ( this == o )
        {
            return true;
        }
        if ( !( o instanceof VastVideo ) )
        {
            return false;
        }

        final VastVideo vastVideo = (VastVideo) o;

        if ( width != vastVideo.width )
        {
            return false;
        }
        if ( height != vastVideo.height )
        {
            return false;
        }
        if ( mediaUri != null ? !mediaUri.equals( vastVideo.mediaUri ) : vastVideo.mediaUri != null )
        {
            return false;
        }
        if ( resourceInfo != null ? !resourceInfo.equals( vastVideo.resourceInfo ) : vastVideo.resourceInfo != null )
        {
            return false;
        }

        if ( trackers != null ? !trackers.equals( vastVideo.trackers ) : vastVideo.trackers != null )
        {
            return false;
        }
        return trackersByKey != null ? trackersByKey.equals( vastVideo.trackersByKey ) : vastVideo.trackersByKey == null;
    }

    @Override
    public int hashCode()
    {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (mediaUri != null ? mediaUri.hashCode() : 0);
        result = 31 * result + (resourceInfo != null ? resourceInfo.hashCode() : 0);
        result = 31 * result + (trackers != null ? trackers.hashCode() : 0);
        result = 31 * result + (trackersByKey != null ? trackersByKey.hashCode() : 0);

        return result;
    }

    @Override
    public String toString()
    {
        return NPStringFog.decode("") + width + "" + NPStringFog.decode(
                "") + height + "" + NPStringFog.decode("") + mediaUri
                + "" + NPStringFog.decode("") + resourceInfo + "" + NPStringFog.decode(
                "") + trackers + "" + NPStringFog.decode("") + trackersByKey +
                "";
    }
}
