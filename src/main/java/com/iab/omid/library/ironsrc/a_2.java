package com.iab.omid.library.ironsrc;

/**
 * Whether the library logs its messages
 */
public final class a_2 {

    public static boolean a;
}
