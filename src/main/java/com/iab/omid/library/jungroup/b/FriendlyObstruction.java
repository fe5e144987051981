package com.iab.omid.library.jungroup.b;

import android.view.View;

import com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose;

/**
 * A friendly obstruction: the view, its class, purpose and reason as sent to JS
 */
public final class FriendlyObstruction {

    public final com.iab.omid.library.jungroup.e.ViewReference a;
    public final String b;
    public final InternalFriendlyObstructionPurpose c;
    public final String d;

    public FriendlyObstruction(View view, InternalFriendlyObstructionPurpose purpose, String reason) {
        this.a = new com.iab.omid.library.jungroup.e.ViewReference(view);
        this.b = view.getClass().getCanonicalName();
        this.c = purpose;
        this.d = reason;
    }
}
