/*
 * Turns one XML tracking node into an event holding a URL from the node text, a type and an event
 * name from attributes, and a trigger point in either seconds or percent of playback. parse first
 * derives a percent from the event name through parsePercentOffset, then lets an offset attribute
 * override it with either a percentage or a time split into hours, minutes and seconds.
 * isTriggered later compares playback progress against whichever offset is set, with -1 meaning
 * unset.
 */
package com.applovin.impl.vast;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

public class VastTrackingEvent
{
    /**
     * -1 means no time offset; it is set only when the offset attribute parses as a time.
     */
    private long offsetSeconds;
    /**
     * -1 means no percent offset; set from the event name or from a percentage offset attribute.
     */
    private int offsetPercent;

    private String type;
    private String eventName;
    private String url;

    /**
     * Both offsets start at -1, so an event that never gets either set can never fire in
     * isTriggered.
     */
    private VastTrackingEvent()
    {
        this.offsetSeconds = -1;
        this.offsetPercent = -1;
    }

    /**
     * Maps five fixed event names, compared case-insensitively, to 0, 25, 50, 75 and a completion
     * percent; any other name, including null, gives -1. The last case reads the completion
     * percent from the ad context, or uses 95 when there is no context.
     */
    private static int parsePercentOffset(final String eventName, final AdContext adContext)
    {
        if( NPStringFog.decode("").equalsIgnoreCase( eventName ) )
        {
            return 0;
        }
        else if( NPStringFog.decode("").equalsIgnoreCase( eventName ) )
        {
            return 25;
        }
        else if( NPStringFog.decode("").equalsIgnoreCase( eventName ) )
        {
            return 50;
        }
        else if( NPStringFog.decode("").equalsIgnoreCase( eventName ) )
        {
            return 75;
        }
        else if( NPStringFog.decode("").equalsIgnoreCase( eventName ) )
        {
            return adContext != null? adContext.getCompletionPercent() : 95;
        }
        return -1;
    }

    public static VastTrackingEvent parse(final XmlNode node, final AdContext adContext, final SdkContext sdkContext)
    {
        if ( node == null ) throw new IllegalArgumentException( NPStringFog.decode("") );
        if ( sdkContext == null ) throw new IllegalArgumentException( NPStringFog.decode("") );

        try
        {
            final String value = node.getText();

            // A node without valid text produces no event; that case is only logged as a warning
            // and falls through to the null return.
            if ( StringUtils.isValidString( value ) )
            {
                final VastTrackingEvent trackingEvent = new VastTrackingEvent();
                trackingEvent.url = value;

                final String type = node.getAttributes().get( NPStringFog.decode("") );
                trackingEvent.type = type;

                final String eventName = node.getAttributes().get( NPStringFog.decode("") );
                trackingEvent.eventName = eventName;

                // Computed before the offset attribute is read, so an explicit offset can replace
                // this name-based percent.
                trackingEvent.offsetPercent =  parsePercentOffset(trackingEvent.getEventName(), adContext);

                final String offset = node.getAttributes().get( NPStringFog.decode("") );
                if ( StringUtils.isValidString( offset ) )
                {
                    String trimmed = offset.trim();

                    // Percentage form: everything except the last character of the trimmed value
                    // is parsed as the percent, replacing the name-based one, while offsetSeconds
                    // stays -1.
                    if( trimmed.contains( NPStringFog.decode("") ) )
                    {
                        int strLen = trimmed.length();
                        String percentStr = trimmed.substring(0, strLen-1);
                        trackingEvent.offsetPercent = StringUtils.parseInt( percentStr);
                    }
                    else if (trimmed.contains( NPStringFog.decode("") ) )
                    {
                        final String separator = NPStringFog.decode("");

                        final List<String> timeParts = CollectionUtils.explode( trimmed, separator );
                        final int timePartCount = timeParts.size();

                        if ( timePartCount > 0 )
                        {
                            long seconds = 0;

                            // Walks from the last part backwards so a part's distance from the end
                            // decides its unit: last is seconds, one before is minutes, two before
                            // is hours, and any earlier parts are skipped. Parts 1, 2, 3 give 3 +
                            // 120 + 3600 = 3723 seconds; non-numeric parts add nothing.
                            for ( int i = timePartCount - 1; i >= 0; i-- )
                            {
                                final String timePart = timeParts.get( i );

                                if ( StringUtils.isNumeric(timePart) )
                                {
                                    final int partValue = Integer.parseInt(timePart);
                                    final long nextVal;

                                    // Seconds
                                    if (i == timePartCount - 1)
                                    {
                                        nextVal = partValue;
                                    }
                                    // Minutes
                                    else if (i == timePartCount - 2)
                                    {
                                        nextVal = TimeUnit.MINUTES.toSeconds(partValue);
                                    }
                                    // Hours
                                    else if (i == timePartCount - 3)
                                    {
                                        nextVal = TimeUnit.HOURS.toSeconds(partValue);
                                    }
                                    else
                                    {
                                        continue;
                                    }

                                    seconds += nextVal;
                                }
                            }
                            // A parsed time cancels any percent offset, so isTriggered uses time
                            // alone for this event.
                            trackingEvent.offsetSeconds = seconds;
                            trackingEvent.offsetPercent = -1;
                        }
                    }
                }
                return trackingEvent;

            }
            else
            {
                if ( Logger.isEnabled() )
                {
                    sdkContext.getLogger().warning( "", NPStringFog.decode("") );
                }
            }
        }
        catch ( Throwable th )
        {
            if (Logger.isEnabled())
            {
                sdkContext.getLogger().error( "", NPStringFog.decode(""), th );
            }
        }
        // Reached after the warning or a caught failure, so callers must handle a null result.
        return null;
    }

    public String getEventName()
    {
        return eventName;
    }

    /**
     * Fires once either set offset is reached: offsetSeconds 5 triggers at seconds 6,
     * offsetPercent 25 triggers at percent 25, and an offset of -1 never matches.
     */
    public boolean isTriggered(final long seconds, final int percent)
    {
        return (this.offsetSeconds >= 0 && seconds >= offsetSeconds) || (this.offsetPercent >= 0 && percent >= offsetPercent);
    }

    public String getUrl()
    {
        return url;
    }

    @Override
    public boolean equals(final Object o)
    {
        if ( this == o )
        {
            return true;
        }
        if ( !( o instanceof VastTrackingEvent ) )
        {
            return false;
        }

        final VastTrackingEvent that = (VastTrackingEvent) o;

        if ( offsetSeconds != that.offsetSeconds )
        {
            return false;
        }
        if ( offsetPercent != that.offsetPercent )
        {
            return false;
        }
        if ( type != null ? !type.equals( that.type ) : that.type != null )
        {
            return false;
        }
        if ( eventName != null ? !eventName.equals( that.eventName ) : that.eventName != null )
        {
            return false;
        }
        return url.equals( that.url );
    }

    @Override
    public int hashCode()
    {
        int result = (type != null ? type.hashCode() : 0);
        result = 31 * result + (eventName != null ? eventName.hashCode() : 0);
        result = 31 * result + url.hashCode();
        // Folds the 64-bit offset into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (offsetSeconds ^ (offsetSeconds >>> 32));
        result = 31 * result + offsetPercent;
        return result;
    }

    @Override
    public String toString()
    {
        return NPStringFog.decode("") + type + "" + NPStringFog.decode(
                "") + eventName + "" + NPStringFog.decode("") + url + ""
                + NPStringFog.decode("") + offsetSeconds + NPStringFog.decode(
                "") + offsetPercent + "";
    }
}
