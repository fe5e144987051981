package com.iab.omid.library.jungroup;

/**
 * The library's log level
 */
public final class b_2 {

    public static int a;
}
