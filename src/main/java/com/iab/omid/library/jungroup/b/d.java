package com.iab.omid.library.jungroup.b;

import android.content.Context;

/**
 * Holds the application context
 */
public final class d {

    public static d b = new d();

    public Context a;
}
