/*
 * Reads the network operator's country code and the phone type from the telephony service,
 * returning null on any failure.
 */
package com.ironsource.environment;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Values read from the telephony service. */
public final class TelephonyInfo {
    /** The mobile country code of the network operator, or null. */
    public static Integer getMcc(Context context) {
        try {
            String operator = telephony(context).getNetworkOperator();
            // The operator string begins with the three-digit country code followed by the network
            // code, so "310260" gives 310; a shorter string gives null, and non-digits throw into
            // the catch.
            return operator != null && operator.length() >= 3 ? Integer.valueOf(operator.substring(0, 3)) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The phone type (none, GSM, CDMA, SIP), or null. */
    public static Integer getCellInfo(Context context) {
        try {
            // A missing telephony service makes telephony(context) return null, and the exception
            // that follows is caught and turned into null.
            return telephony(context).getPhoneType();
        } catch (Exception e) {
            return null;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
