package com.renvolix.ads.AdColony;

import android.util.Log;

import com.adcolony.sdk.a_2;
import com.adcolony.sdk.f;

import obfuse.NPStringFog;

public class ConsentAPIHelper
{
    static final String TAG = "";

    public static void SetAdColonyConsent(final boolean enabled,
            final boolean toParties)
    {
        String logMsg = NPStringFog.decode("") +
                enabled + NPStringFog.decode("") + toParties;
        Log.d(NPStringFog.decode(""), logMsg);

        //this is the string used for the value in the SDK
        String valueString = enabled
                ? NPStringFog.decode("")
                : NPStringFog.decode("");

        //Create the user info data
        f data = a_2.e();
        //If old data doesn't exist, instantiate the data bundle
        if (data == null)
        {
            data = new f();
        }
        //Now apply the user's preference to the data object
        data = data.a(NPStringFog.decode(""),
                true);
        data = data.a(NPStringFog.decode(""),
                valueString);
        data = data.a(NPStringFog.decode(""),
                true);
        data = data.a(NPStringFog.decode(""),
                valueString);
        data = data.a(NPStringFog.decode(""),
                toParties);

        //Give the AdColony SDK the user's privacy data
        a_2.a(data);
    }
}
