/*
 * Processor for ordinary views. toJson reports a view's on-screen rectangle converted to dp.
 * walkChildren recurses into a ViewGroup's children only when the view lies on the path to an ad
 * view.
 */
package com.iab.omid.library.jungroup.c;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * A view's JSON is its rectangle on screen (empty for a session without a view); its children are walked in drawing order
 */
public final class ViewProcessor implements NodeProcessor {

    @Override
    public JSONObject toJson(View view) {
        // A null view yields the zero rectangle rather than throwing.
        if (view == null) {
            return com.iab.omid.library.jungroup.d.JsonUtils.createRect(0, 0, 0, 0);
        }
        int[] location = new int[2];
        // getLocationOnScreen fills absolute pixel coordinates. For example, a 300x150 px view at
        // (100, 200) on density 2.0 becomes 50, 100, 150, 75 after createRect.
        view.getLocationOnScreen(location);
        return com.iab.omid.library.jungroup.d.JsonUtils.createRect(location[0], location[1], view.getWidth(), view.getHeight());
    }

    @Override
    public void walkChildren(View view, JSONObject json, Walker walker, boolean onAdPath) {
        // A leaf view, or any view off the ad path, adds no children.
        if (!onAdPath || !(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // Children are visited by index, 0 up to getChildCount() - 1.
        for (int index = 0; index < group.getChildCount(); index++) {
            walker.walkView(group.getChildAt(index), this, json);
        }
    }
}
