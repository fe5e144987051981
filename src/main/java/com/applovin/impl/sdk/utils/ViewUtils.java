/*
 * Raises a view above its siblings only when the given parent really holds it, so a null view or
 * one under another parent is ignored.
 */
package com.applovin.impl.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /** Brings the view, if it is the parent's child, in front of the parent's other children. */
    public static void bringToFront(ViewGroup parent, View view) {
        if (view != null && view.getParent() == parent) parent.bringChildToFront(view);
    }
}
