/*
 * Accumulates a text value and a title attribute from one or more XML nodes into a single mutable
 * pair. parse fills each field only while it is still empty, so when the previous result is passed
 * back in for a later node, the first valid value seen for each field wins. A caught failure
 * returns null rather than the partly filled pair.
 */
package com.applovin.impl.vast;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;

import obfuse.NPStringFog;

public class VastTextPair
{
    private String text;
    private String title;

    private VastTextPair() {}

    /**
     * Passing null starts a new pair; passing an earlier result mutates and returns that same
     * instance.
     */
    public static VastTextPair parse(final XmlNode node, VastTextPair existing, final SdkContext sdkContext)
    {
        if ( node == null ) throw new IllegalArgumentException( NPStringFog.decode("") );
        if ( sdkContext == null ) throw new IllegalArgumentException( NPStringFog.decode("") );

        try
        {
            if ( null ==  existing)
            {
                existing = new VastTextPair();
            }

            // Only an empty field is filled, so a later node never overwrites text taken from an
            // earlier one, and an invalid text on this node leaves the field as it was.
            if ( !StringUtils.isValidString( existing.text ) )
            {
                final String text = node.getText();
                if ( StringUtils.isValidString( text ) )
                {
                    existing.text = text;
                }
            }

            // The title follows the same first-valid-wins rule, independently of whether text was
            // filled on this call.
            if( !StringUtils.isValidString(existing.title))
            {
                final String title = node.getAttributes().get( NPStringFog.decode("") );
                if ( StringUtils.isValidString( title ) )
                {
                    existing.title = title;
                }
            }

            return existing;
        }
        catch ( Throwable th )
        {
            if( Logger.isEnabled() )
            {
                sdkContext.getLogger().error(NPStringFog.decode(""), "", th );
            }
            // Returns null even when an existing pair was passed in; that pair keeps whatever
            // fields were set before the failure.
            return null;
        }
    }

    @Override
    public boolean equals(final Object o)
    {
        if ( this == o )
        {
            return true;
        }
        if ( !( o instanceof VastTextPair ) )
        {
            return false;
        }

        final VastTextPair that = (VastTextPair) o;

        if ( text != null ? !text.equals( that.text ) : that.text != null )
        {
            return false;
        }
        return title != null ? title.equals( that.title ) : that.title == null;
    }

    @Override
    public int hashCode()
    {
        // Same null-as-0, multiply-by-31 scheme as equals uses, so equal pairs share a hash.
        int result = (text != null ? text.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return NPStringFog.decode("") + text + "" + NPStringFog.decode("")
                + title + "";
    }
}
