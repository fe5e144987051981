/*
 * Fills the debugger's ad unit screen with sections: first the unit's name and format, then the
 * bidding and waterfall networks of one group. initialize must be called to build the screen; it
 * sets the title through the base class before adding any section.
 */
package com.applovin.mediation;

import com.applovin.impl.mediation.debugger.model.AdNetworkInfo;
import com.applovin.impl.mediation.debugger.model.AdUnitGroup;
import com.applovin.impl.mediation.debugger.model.AdUnitInfo;
import com.applovin.impl.mediation.debugger.ui.SectionListActivity;
import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.mediation.debugger.ui.overview.items.NetworkListItem;
import com.applovin.impl.sdk.SdkContext;

import java.util.ArrayList;
import java.util.List;

/** The mediation debugger's screen of one ad unit: its bidding and waterfall networks of a group (its primary one by default). */
public class MaxDebuggerAdUnitDetailActivity extends SectionListActivity {
    public void initialize(AdUnitInfo adUnit, AdUnitGroup group, SdkContext sdk) {
        initialize(adUnit.getDisplayName(), sdk);
        // A null group falls back to the primary section; if that is null too, only the ad unit
        // section is shown.
        AdUnitGroup shown = group != null ? group : adUnit.getPrimarySection();
        List<ListItem> info = new ArrayList<>();
        info.add(row("Name", adUnit.getName()));
        info.add(row("Format", adUnit.getAdFormatLabel()));
        addSection("Ad unit", info);
        if (shown == null) return;
        addSection("Bidding", rows(shown.getBidNetworks()));
        addSection("Waterfall", rows(shown.getNetworks()));
    }

    private List<ListItem> rows(List<AdNetworkInfo> networks) {
        List<ListItem> rows = new ArrayList<>();
        // Each network row is built from the mediated network behind the entry, with this activity
        // as its host.
        for (AdNetworkInfo network : networks) rows.add(new NetworkListItem(network.getEntry().getNetwork(), this));
        return rows;
    }
}
