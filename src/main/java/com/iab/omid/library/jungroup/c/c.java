package com.iab.omid.library.jungroup.c;

import android.view.View;

import com.iab.omid.library.jungroup.adsession.l;

import java.util.LinkedHashSet;

import org.json.JSONObject;

/**
 * The screen: its JSON is the empty rectangle, its children are the windows of the started sessions' views
 */
public final class c implements a_2 {

    public final d a;

    public c(d viewProcessor) {
        this.a = viewProcessor;
    }

    @Override
    public JSONObject a(View view) {
        return com.iab.omid.library.jungroup.d.a_2.createRect(0, 0, 0, 0);
    }

    @Override
    public void a(View view, JSONObject json, a_3 walker, boolean onAdPath) {
        LinkedHashSet<View> roots = new LinkedHashSet<>();
        for (l session : com.iab.omid.library.jungroup.b.a_2.c.b) {
            View adView = session.b();
            if (adView != null) {
                roots.add(adView.getRootView());
            }
        }
        for (View root : roots) {
            walker.a(root, a, json);
        }
    }
}
