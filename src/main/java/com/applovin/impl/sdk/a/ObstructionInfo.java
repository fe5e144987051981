package com.applovin.impl.sdk.a;

import android.view.View;

import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

/**
 * A friendly obstruction: a view over the ad (a close button, controls) that measurement does not
 * count as hiding it, with its purpose and a short reason.
 */
public class ObstructionInfo {
    private final View a;
    private final FriendlyObstructionPurpose b;
    private final String c;

    public ObstructionInfo(View view, FriendlyObstructionPurpose purpose, String reason) {
        this.a = view;
        this.b = purpose;
        this.c = reason;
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

    @Override
    public String toString() {
        return "d{view=" + a + ", purpose=" + b + ", reason=" + c + "}";
    }
}
