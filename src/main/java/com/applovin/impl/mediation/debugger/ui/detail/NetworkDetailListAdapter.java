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

    private final com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network;
    private List<ListItem> integration = Collections.emptyList();
    private List<ListItem> test = Collections.emptyList();

    public NetworkDetailListAdapter(com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network, Context context) {
        super(context);
        this.network = network;
        c();
        notifyDataSetChanged();
    }

    public com.applovin.impl.mediation.debugger.b.b.MediatedNetwork a() {
        return network;
    }

    /** Rebuilds the rows from the network's current state. */
    public void c() {
        List<ListItem> rows = new ArrayList<>();
        rows.add(row("SDK", network.d() ? network.j() : "missing"));
        rows.add(row("Adapter", network.e() ? network.k() : "missing"));
        rows.add(row("Latest adapter", network.l()));
        integration = rows;
        test = Collections.singletonList(ListItem.a(ListItem.ItemType.d).a(new SpannedString("Test ads")).a(context)
                .a(network.a() == com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.IntegrationStatus.b).a("Test ads", network.i()).a());
    }

    private ListItem row(String title, String value) {
        return ListItem.a(ListItem.ItemType.e).a(new SpannedString(title)).b(new SpannedString(value)).a(true).a(title, value).a();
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
        return new HeaderItem(section == Section.a.ordinal() ? "Integration" : "Test");
    }

    @Override
    protected List<ListItem> getSectionChildren(int section) {
        return section == Section.a.ordinal() ? integration : test;
    }
}
