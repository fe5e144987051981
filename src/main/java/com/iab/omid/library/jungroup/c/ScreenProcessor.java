/*
 * Root node of the walk. The screen has no view of its own, so it emits an all-zero rectangle. Its
 * children are the distinct root views of the registry's active sessions, each walked with
 * ViewProcessor.
 */
package com.iab.omid.library.jungroup.c;

import android.view.View;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;

import java.util.LinkedHashSet;

import org.json.JSONObject;

/**
 * The screen: its JSON is the empty rectangle, its children are the windows of the started sessions' views
 */
public final class ScreenProcessor implements NodeProcessor {

    public final ViewProcessor viewProcessor;

    public ScreenProcessor(ViewProcessor viewProcessor) {
        this.viewProcessor = viewProcessor;
    }

    @Override
    public JSONObject toJson(View view) {
        // The view argument is ignored; the screen node always reports a zero rectangle.
        return com.iab.omid.library.jungroup.d.JsonUtils.createRect(0, 0, 0, 0);
    }

    @Override
    public void walkChildren(View view, JSONObject json, Walker walker, boolean onAdPath) {
        // The set removes duplicates while keeping first-seen order. For example, two sessions
        // whose ad views share a window give one root walked once.
        LinkedHashSet<View> roots = new LinkedHashSet<>();
        for (InternalAdSession session : com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.activeAdSessions) {
            View adView = session.getAdView();
            // Sessions without an ad view add no root.
            if (adView != null) {
                roots.add(adView.getRootView());
            }
        }
        for (View root : roots) {
            // The screen's JSON is passed as the parent, so every window hangs directly under the
            // screen node.
            walker.walkView(root, viewProcessor, json);
        }
    }
}
