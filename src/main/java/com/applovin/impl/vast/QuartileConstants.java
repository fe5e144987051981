/*
 * Shares six tracking event names as one public static array whose entries any caller can still
 * reassign.
 */
package com.applovin.impl.vast;

import obfuse.NPStringFog;

public class QuartileConstants
{
    public static final String[] quartileEvents = new String[] {
            NPStringFog.decode(""),
            "firstQuartile",
            NPStringFog.decode(""),
            "thirdQuartile",
            NPStringFog.decode(""),
            "progress"
    };
}
