package com.applovin.impl.sdk.a;

import android.view.View;

import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

/** A friendly obstruction of a measured ad view: the view over the ad, why it is there, and a reason. */
public class d {
    private final View a;
    private final FriendlyObstructionPurpose b;
    private final String c;

    public d(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        this.a = view;
        this.b = purpose;
        this.c = detailedReason;
    }

    public View a() {
        return a;
    }

    public FriendlyObstructionPurpose b() {
        return b;
    }

    public String c() {
        return c;
    }
}
