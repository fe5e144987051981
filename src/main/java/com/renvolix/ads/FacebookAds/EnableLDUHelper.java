/*
 * Logs the requested state and sets the Facebook Audience Network data processing options. When
 * enabled it passes one flag with the arguments 1 and 1000, and when disabled an empty option
 * array.
 */
package com.renvolix.ads.FacebookAds;

import android.util.Log;

import com.facebook.ads.AdSettings;

import obfuse.NPStringFog;

public class EnableLDUHelper
{
    static final String TAG = "";

    public static void EnableLDU(final boolean enabled)
    {
        String logMsg = NPStringFog.decode("") +
                enabled;
        Log.d(NPStringFog.decode(""), logMsg);

        if (enabled)
        {
            String[] flags = {NPStringFog.decode("")};
            AdSettings.setDataProcessingOptions(flags, 1, 1000);
        } else
        {
            AdSettings.setDataProcessingOptions(new String[]{});
        }
    }
}
