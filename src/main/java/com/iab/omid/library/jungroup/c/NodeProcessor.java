/*
 * One level of the view-tree walk. toJson gives a node's own JSON, and walkChildren feeds each
 * child back to the Walker along with the processor for that child. The walker and the processors
 * therefore recurse together. ScreenProcessor and ViewProcessor implement it.
 */
package com.iab.omid.library.jungroup.c;

import android.view.View;

import org.json.JSONObject;

/**
 * Turns a view into its JSON and hands its children to the walker
 */
public interface NodeProcessor {

    JSONObject toJson(View view);

    /**
     * @param onAdPath whether the view lies on the way from the window to an ad view; only then are its children walked
     */
    void walkChildren(View view, JSONObject json, Walker walker, boolean onAdPath);

    /**
     * Walks one view with the processor of its parent's kind
     */
    interface Walker {
        void walkView(View view, NodeProcessor processor, JSONObject parentJson);
    }
}
