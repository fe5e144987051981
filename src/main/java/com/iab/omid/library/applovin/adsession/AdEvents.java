package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.applovin.adsession.media.VastProperties;
import com.iab.omid.library.jungroup.adsession.a_2;
import com.iab.omid.library.jungroup.adsession.l;
import com.iab.omid.library.jungroup.b.f;
import com.iab.omid.library.jungroup.d.c;

import obfuse.NPStringFog;

/**
 * The impression and loaded events of a session whose impressions the app owns
 */
public final class AdEvents {

    public final a_2 a;

    public AdEvents(a_2 events) {
        this.a = events;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents(a_2.a(adSession.a));
    }

    public void impressionOccurred() {
        a.a();
    }

    public void loaded(VastProperties vastProperties) {
        a.a(vastProperties.a);
    }

    /**
     * The loaded event without VAST properties, sent once
     */
    public void loaded() {
        l session = a.a;
        c.b(session);
        if (!session.d()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        if (session.j) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        f.a.a(session.e_3.c(), NPStringFog.decode(""), new Object[0]);
        session.j = true;
    }
}
