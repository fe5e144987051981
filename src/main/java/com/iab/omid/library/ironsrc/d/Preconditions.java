/*
 * Guard methods that throw when an ad-session call would break the library's rules:
 * IllegalArgumentException for bad arguments and IllegalStateException for a wrong activation or
 * session state. Each check returns quietly when its rule holds, so callers put them first and go
 * on only on success. checkActive combines the started and not-ended checks.
 */
package com.iab.omid.library.ironsrc.d;

import android.text.TextUtils;

import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

import obfuse.NPStringFog;

public class Preconditions {

    public static void checkActivated() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    /**
     * The owner must not be NONE, and owner NATIVE is rejected when either the creative type or
     * the impression type is DEFINED_BY_JAVASCRIPT; any other combination, including null
     * arguments, passes.
     */
    public static void checkConfiguration(Owner owner,
                         CreativeType creativeType,
                         ImpressionType impressionType) {
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        if ((creativeType == CreativeType.DEFINED_BY_JAVASCRIPT) && (owner == Owner.NATIVE)) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        if ((impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT) && (owner == Owner.NATIVE)) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
    }

    public static void checkNotStarted(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        // Throws as soon as the session's started flag is set.
        if (adSession.started) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkMaxLength(String string, int limit, String message) {
        // Only a length over the limit fails: a 10-character string passes with limit 10 and fails
        // with limit 9; a null string throws NullPointerException.
        if (string.length() > limit) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEmpty(String string, String message) {
        // TextUtils.isEmpty treats both null and zero length as empty, so either one throws.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEnded(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (adSession.finished) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void checkActive(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        // Started is checked first, so a session that was never started reports that, not that it
        // has ended.
        checkStarted(adSession);
        checkNotEnded(adSession);
    }

    public static void checkNoAdEvents(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        // A session may own only one ad-events object, and it is kept on the publisher.
        if (adSession.publisher.adEvents != null) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void checkNoMediaEvents(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (adSession.publisher.mediaEvents != null) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void checkNativeImpressionOwner(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (!adSession.isNativeImpressionOwner()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void checkNativeMediaEventsOwner(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (!adSession.isNativeMediaEventsOwner()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    private static void checkStarted(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (!adSession.started) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }
}
