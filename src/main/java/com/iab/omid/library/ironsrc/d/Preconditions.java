package com.iab.omid.library.ironsrc.d;

import android.text.TextUtils;

import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

import obfuse.NPStringFog;

public class Preconditions {

    public static void a() {
        if (!Omid.isActive()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void a(Owner owner,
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

    public static void a(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (adSession.started) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void a(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void a(String string, int limit, String message) {
        if (string.length() > limit) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void a(String string, String message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void b(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (adSession.finished) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void c(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        h(adSession);
        b(adSession);
    }

    public static void d(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (adSession.publisher.adEvents != null) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void e(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (adSession.publisher.mediaEvents != null) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void f(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (!adSession.isNativeImpressionOwner()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    public static void g(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (!adSession.isNativeMediaEventsOwner()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }

    private static void h(com.iab.omid.library.jungroup.adsession.InternalAdSession adSession) {
        if (!adSession.started) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
    }
}
