package com.iab.omid.library.jungroup.c;

/**
 * The processors of the walk: views (a) and the screen (b)
 */
public final class b {

    public final d a = new d();
    public final a_2 b = new c(a);
}
