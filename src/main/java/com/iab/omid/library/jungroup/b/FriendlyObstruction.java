/*
 * Records a view that may cover the ad on purpose, together with its purpose and reason. The view
 * is held weakly, while its class name is taken at construction so it remains available after the
 * view is collected.
 */
package com.iab.omid.library.jungroup.b;

import android.view.View;

import com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose;

/**
 * A friendly obstruction: the view, its class, purpose and reason as sent to JS
 */
public final class FriendlyObstruction {

    public final com.iab.omid.library.jungroup.e.ViewReference viewReference;
    public final String viewClassName;
    public final InternalFriendlyObstructionPurpose purpose;
    public final String reason;

    public FriendlyObstruction(View view, InternalFriendlyObstructionPurpose purpose, String reason) {
        // The weak reference lets the view be garbage-collected even while this obstruction is
        // still held.
        this.viewReference = new com.iab.omid.library.jungroup.e.ViewReference(view);
        // A null view throws NullPointerException here. getCanonicalName returns null for
        // anonymous and local classes.
        this.viewClassName = view.getClass().getCanonicalName();
        this.purpose = purpose;
        this.reason = reason;
    }
}
