package com.iab.omid.library.jungroup.b;

import com.iab.omid.library.jungroup.adsession.l;

import java.util.ArrayList;

/**
 * Holds every ad session, and those that were started
 */
public final class a_2 {

    public static a_2 c = new a_2();

    public final ArrayList<l> a = new ArrayList<>();
    public final ArrayList<l> b = new ArrayList<>();

    public static a_2 a() {
        return c;
    }

    public void a(l session) {
        a.add(session);
    }

    /**
     * Whether a started session is registered
     */
    public boolean b() {
        return b.size() > 0;
    }
}
