/*
 * Immutable holder that pairs a view with an OMID FriendlyObstructionPurpose and a reason string.
 * toString prints all three for logs.
 */
package com.applovin.impl.sdk.a;

import android.view.View;

import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

/**
 * A friendly obstruction: a view over the ad (a close button, controls) that measurement does not
 * count as hiding it, with its purpose and a short reason.
 */
public class ObstructionInfo {
    /**
     * Holds the view strongly for as long as this object lives.
     */
    private final View view;
    private final FriendlyObstructionPurpose purpose;
    private final String reason;

    public ObstructionInfo(View view, FriendlyObstructionPurpose purpose, String reason) {
        this.view = view;
        this.purpose = purpose;
        this.reason = reason;
    }

    public View getView() {
        return view;
    }

    public FriendlyObstructionPurpose getPurpose() {
        return purpose;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "d{view=" + view + ", purpose=" + purpose + ", reason=" + reason + "}";
    }
}
