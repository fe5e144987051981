/*
 * Builds the rows of one mediated network's detail screen and hands them to DebuggerListAdapter as
 * two sections, whose order comes from the Section ordinals. The constructor fills the rows once
 * and notifies the list. rebuildRows can be called again to pick up the network's later state, but
 * it does not notify the list, so the caller must call notifyDataSetChanged afterwards.
 */
package com.applovin.impl.mediation.debugger.ui.detail;

import android.content.Context;
import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.list.DebuggerListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.HeaderItem;
import com.applovin.impl.mediation.debugger.ui.list.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The network detail screen's list: its integration (SDK and adapter versions), then its test row. */
public class NetworkDetailListAdapter extends DebuggerListAdapter {

    /** Sections: a integration, e test. */
    public enum Section {a, e}

    /**
     * Read by every row built in rebuildRows; the reference is fixed, but the network's state can
     * change between rebuilds.
     */
    private final com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network;
    /**
     * Starts as an empty list rather than null, so the counts are 0 and not a crash if the list is
     * queried before rows exist.
     */
    private List<ListItem> integration = Collections.emptyList();
    private List<ListItem> test = Collections.emptyList();

    public NetworkDetailListAdapter(com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network, Context context) {
        super(context);
        this.network = network;
        // Rows are built before the first notification, so the first layout already sees the three
        // integration rows and the test row.
        rebuildRows();
        notifyDataSetChanged();
    }

    public com.applovin.impl.mediation.debugger.b.b.MediatedNetwork getNetwork() {
        return network;
    }

    /** Rebuilds the rows from the network's current state. */
    public void rebuildRows() {
        List<ListItem> rows = new ArrayList<>();
        // A network without its SDK shows the word "missing" in place of a version; the adapter
        // row below does the same.
        rows.add(row("SDK", network.isSdkInstalled() ? network.getSdkVersion() : "missing"));
        rows.add(row("Adapter", network.isAdapterInstalled() ? network.getAdapterVersion() : "missing"));
        rows.add(row("Latest adapter", network.getLatestAdapterVersion()));
        integration = rows;
        // The test row gets a context, so ListItem shows a disclosure arrow, but only when it is
        // enabled. It is enabled only while the integration status equals IntegrationStatus.b.
        test = Collections.singletonList(ListItem.builder(ListItem.ItemType.d).setTitle(new SpannedString("Test ads")).setContext(context)
                .setEnabled(network.getIntegrationStatus() == com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.IntegrationStatus.b).setAlert("Test ads", network.getDisplayName()).build());
    }

    private ListItem row(String title, String value) {
        // These rows are enabled but have no context, so getDetailIconResId returns 0 and no arrow
        // is drawn. The alert repeats the row's label and value.
        return ListItem.builder(ListItem.ItemType.e).setTitle(new SpannedString(title)).setDetail(new SpannedString(value)).setEnabled(true).setAlert(title, value).build();
    }

    @Override
    protected int getSectionCount() {
        return Section.values().length;
    }

    @Override
    protected int getChildCount(int section) {
        return getSectionChildren(section).size();
    }

    @Override
    protected ListItem getSectionHeader(int section) {
        // Any index other than Section.a's ordinal (0) is treated as the test section, so section
        // 1 gets the "Test" header.
        return new HeaderItem(section == Section.a.ordinal() ? "Integration" : "Test");
    }

    @Override
    protected List<ListItem> getSectionChildren(int section) {
        // Uses the same mapping as the header: 0 gives the integration rows and every other index
        // gives the one-item test list.
        return section == Section.a.ordinal() ? integration : test;
    }
}
