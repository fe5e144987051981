package com.applovin.impl.mediation.debugger.ui.detail;

import android.content.Context;
import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.list.DebuggerListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.HeaderItem;
import com.applovin.impl.mediation.debugger.ui.list.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The network detail screen's list: its integration (SDK and adapter versions), then its test row. */
public class b extends DebuggerListAdapter {

    /** Sections: a integration, e test. */
    public enum a_2 {a, e}

    private final com.applovin.impl.mediation.debugger.b.b.b network;
    private List<c> integration = Collections.emptyList();
    private List<c> test = Collections.emptyList();

    public b(com.applovin.impl.mediation.debugger.b.b.b network, Context context) {
        super(context);
        this.network = network;
        c();
        notifyDataSetChanged();
    }

    public com.applovin.impl.mediation.debugger.b.b.b a() {
        return network;
    }

    /** Rebuilds the rows from the network's current state. */
    public void c() {
        List<c> rows = new ArrayList<>();
        rows.add(row("SDK", network.d() ? network.j() : "missing"));
        rows.add(row("Adapter", network.e() ? network.k() : "missing"));
        rows.add(row("Latest adapter", network.l()));
        integration = rows;
        test = Collections.singletonList(c.a(c.b.d).a(new SpannedString("Test ads")).a(context)
                .a(network.a() == com.applovin.impl.mediation.debugger.b.b.b.a_2.b).a("Test ads", network.i()).a());
    }

    private c row(String title, String value) {
        return c.a(c.b.e).a(new SpannedString(title)).b(new SpannedString(value)).a(true).a(title, value).a();
    }

    @Override
    protected int getSectionCount() {
        return a_2.values().length;
    }

    @Override
    protected int getChildCount(int section) {
        return getSectionChildren(section).size();
    }

    @Override
    protected c getSectionHeader(int section) {
        return new HeaderItem(section == a_2.a.ordinal() ? "Integration" : "Test");
    }

    @Override
    protected List<c> getSectionChildren(int section) {
        return section == a_2.a.ordinal() ? integration : test;
    }
}
