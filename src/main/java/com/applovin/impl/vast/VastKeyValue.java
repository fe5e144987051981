/*
 * Builds an immutable key/value pair from one XML node, taking the key from a named attribute and
 * the value from the node's text, and compares pairs by both fields.
 */
package com.applovin.impl.vast;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.XmlNode;

import obfuse.NPStringFog;

public class VastKeyValue
{
    private final String key;
    private final String value;

    private VastKeyValue(final String key, final String value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * Null arguments fail fast with IllegalArgumentException before the try, so they are never
     * swallowed; any failure while reading the node is logged when logging is enabled and becomes
     * a null return.
     */
    public static VastKeyValue parse(final XmlNode node, final SdkContext sdkContext)
    {
        if ( node == null ) throw new IllegalArgumentException( NPStringFog.decode("") );
        if ( sdkContext == null ) throw new IllegalArgumentException( NPStringFog.decode("") );

        try
        {
            // A missing attribute leaves the key null, which equals, hashCode and toString all
            // tolerate.
            final String key = node.getAttributes().get( NPStringFog.decode("") );
            final String value = node.getText();

            return new VastKeyValue( key, value);
        }
        catch ( Throwable th )
        {
            if( Logger.isEnabled() )
            {
                sdkContext.getLogger().error( NPStringFog.decode(""), "", th );
            }
            return null;
        }
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public boolean equals(final Object o)
    {
        if ( this == o )
        {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a VastKeyValue, unlike the
        // instanceof checks in the other classes here.
        if ( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        final VastKeyValue that = (VastKeyValue) o;

        if ( key != null ? !key.equals( that.key ) : that.key != null )
        {
            return false;
        }
        return value != null ? value.equals( that.value ) : that.value == null;
    }

    @Override
    public int hashCode()
    {
        // Null fields count as 0 and the 31 multiplier mixes key then value, so pairs that are
        // equal always hash equally.
        int result = (key != null ? key.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return NPStringFog.decode("") + key + ""
                + NPStringFog.decode("") + value + "";
    }
}
