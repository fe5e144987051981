/*
 * Lists the formats offered for testing several ads of one network, under a title taken from the
 * network's name.
 */
package com.applovin.mediation;

import com.applovin.impl.mediation.debugger.ui.SectionListActivity;

import java.util.ArrayList;
import java.util.List;

/** The mediation debugger's screen for testing several ads of one network: the formats to test (loading them is the mediation service's). */
public class MaxDebuggerMultiAdActivity extends SectionListActivity {
    public void initialize(com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network) {
        initialize(network.getDisplayName(), network.getSdk());
        List<com.applovin.impl.mediation.debugger.ui.list.ListItem> formats = new ArrayList<>();
        // Only the four non-fullscreen formats appear, and each row shows its label with an empty
        // value.
        for (MaxAdFormat format : new MaxAdFormat[] {MaxAdFormat.BANNER, MaxAdFormat.MREC, MaxAdFormat.LEADER, MaxAdFormat.NATIVE}) {
            formats.add(row(format.getLabel(), ""));
        }
        addSection("Formats", formats);
    }
}
