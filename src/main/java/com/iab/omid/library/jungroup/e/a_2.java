package com.iab.omid.library.jungroup.e;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A weakly held view
 */
public final class a_2 extends WeakReference<View> {

    public a_2(View view) {
        super(view);
    }
}
