/*
 * Shows titled sections of rows in a list. titles and sections are parallel lists: index i of each
 * holds one section's header text and rows, and the adapter built in onCreate reads them by
 * section index. initialize stores the SDK that getSdk returns to the base class and sets the
 * screen title.
 */
package com.applovin.impl.mediation.debugger.ui;

import android.os.Bundle;
import android.text.SpannedString;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.ui.list.DebuggerListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.HeaderItem;
import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A debugger screen that shows a plain list of titled sections; a subclass fills them in its
 * initialize, which runs as the screen is created.
 */
public abstract class SectionListActivity extends BaseDebuggerActivity {
    /**
     * addSection keeps this list in step with sections, and the adapter relies on both having the
     * same size.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<List<ListItem>> sections = new ArrayList<>();
    private SdkContext sdk;

    protected void initialize(String title, SdkContext sdk) {
        this.sdk = sdk;
        setTitle(title);
    }

    /**
     * Sections appear in the order they are added. The row list is stored as given, so changes the
     * caller makes to it later also change the section.
     */
    protected void addSection(String title, List<ListItem> rows) {
        titles.add(title);
        sections.add(rows);
    }

    /** A row of a title and a value. */
    protected static ListItem row(String title, String value) {
        // Builds a row of ItemType.e. A null value becomes an empty detail instead of failing.
        return ListItem.builder(ListItem.ItemType.e).setTitle(new SpannedString(title)).setDetail(new SpannedString(value != null ? value : "")).build();
    }

    @Override
    protected SdkContext getSdk() {
        return sdk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);
        // The adapter reads the two lists on every call instead of copying them. With two sections
        // of 3 rows and 1 row, it reports 2 sections with child counts 3 and 1.
        DebuggerListAdapter adapter = new DebuggerListAdapter(this) {
            @Override
            protected int getSectionCount() {
                return sections.size();
            }

            @Override
            protected int getChildCount(int section) {
                return sections.get(section).size();
            }

            @Override
            protected ListItem getSectionHeader(int section) {
                return new HeaderItem(titles.get(section));
            }

            @Override
            protected List<ListItem> getSectionChildren(int section) {
                return sections.get(section);
            }
        };
        // Set-up has already run during super.onCreate, so sections added there are in the lists
        // when the adapter is attached.
        adapter.notifyDataSetChanged();
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
    }
}
