/*
 * A WeakReference to a View, so holders such as FriendlyObstruction do not keep the view alive;
 * get() returns null once it is collected.
 */
package com.iab.omid.library.jungroup.e;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A weakly held view
 */
public final class ViewReference extends WeakReference<View> {

    public ViewReference(View view) {
        super(view);
    }
}
