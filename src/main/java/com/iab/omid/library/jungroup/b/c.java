package com.iab.omid.library.jungroup.b;

import android.view.View;

import com.iab.omid.library.jungroup.adsession.g;

/**
 * A friendly obstruction: the view, its class, purpose and reason as sent to JS
 */
public final class c {

    public final com.iab.omid.library.jungroup.e.a_2 a;
    public final String b;
    public final g c;
    public final String d;

    public c(View view, g purpose, String reason) {
        this.a = new com.iab.omid.library.jungroup.e.a_2(view);
        this.b = view.getClass().getCanonicalName();
        this.c = purpose;
        this.d = reason;
    }
}
