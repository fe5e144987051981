/*
 * Builds the live network test screen from two lists: one row per integrated network, then one row
 * per ad unit showing its display name and its format label.
 */
package com.applovin.mediation;

import com.applovin.impl.mediation.debugger.model.AdUnitInfo;
import com.applovin.impl.mediation.debugger.ui.SectionListActivity;
import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.mediation.debugger.ui.overview.items.NetworkListItem;
import com.applovin.impl.sdk.SdkContext;

import java.util.ArrayList;
import java.util.List;

/** The mediation debugger's live network test: the integrated networks and the ad units to test them in. */
public class MaxDebuggerTestLiveNetworkActivity extends SectionListActivity {
    public void initialize(List<com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> networks, List<AdUnitInfo> adUnits, SdkContext sdk) {
        initialize("Live network test", sdk);
        List<ListItem> networkRows = new ArrayList<>();
        // Rows follow the order of the given lists, and addSection is called even when a list is
        // empty.
        for (com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network : networks) networkRows.add(new NetworkListItem(network, this));
        addSection("Networks", networkRows);
        List<ListItem> adUnitRows = new ArrayList<>();
        for (AdUnitInfo adUnit : adUnits) adUnitRows.add(row(adUnit.getDisplayName(), adUnit.getAdFormatLabel()));
        addSection("Ad units", adUnitRows);
    }
}
