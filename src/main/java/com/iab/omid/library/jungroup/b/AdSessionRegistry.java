package com.iab.omid.library.jungroup.b;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;

import java.util.ArrayList;

/**
 * Holds every ad session, and those that were started
 */
public final class AdSessionRegistry {

    public static AdSessionRegistry c = new AdSessionRegistry();

    public final ArrayList<InternalAdSession> a = new ArrayList<>();
    public final ArrayList<InternalAdSession> b = new ArrayList<>();

    public static AdSessionRegistry a() {
        return c;
    }

    public void a(InternalAdSession session) {
        a.add(session);
    }

    /**
     * Whether a started session is registered
     */
    public boolean b() {
        return b.size() > 0;
    }
}
