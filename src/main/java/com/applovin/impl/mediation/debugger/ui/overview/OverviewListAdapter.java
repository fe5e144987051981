/*
 * Builds the overview rows from the data passed to setData. The rows are built on the calling
 * thread into local lists, and all fields are then published together on the UI thread, which also
 * sets loaded and notifies the list. Until then sections is empty, so the list shows no sections
 * at all. Networks are split by integration status: status b goes to the integrated section and
 * the ad unit list, and every other status goes to the other-networks section. The alert is only
 * stored here; the caller decides when to show it and records that through setAlertShown.
 */
package com.applovin.impl.mediation.debugger.ui.overview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.model.AdUnitInfo;
import com.applovin.impl.mediation.debugger.ui.list.DebuggerListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.HeaderItem;
import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.mediation.debugger.ui.overview.items.NetworkListItem;
import com.applovin.impl.mediation.debugger.ui.overview.items.SettingListItem;
import com.applovin.impl.sdk.PrivacyChoices;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The overview screen's list: app and SDK info, privacy settings, the tools (ad units, live
 * network test), then the integrated networks and the others. Filled by DebuggerController with
 * the debugger data (null lists when it could not be had), with an alert to show once.
 */
public class OverviewListAdapter extends DebuggerListAdapter {

    /** Sections: a app, b privacy, c SDK, d tools, e integrated networks, f other networks. */
    public enum Section {a, b, c, d, e, f}

    /** Rows of the tools section: a ad units, b live network test. */
    public enum ToolRow {a, b}

    /**
     * Indexed by Section ordinal, so this order must match the enum's order.
     */
    private static final String[] titles = {"App", "Privacy", "SDK", "Tools", "Integrated networks", "Other networks"};

    /**
     * Empty until the first setData runs on the UI thread, so getSectionCount returns 0 before the
     * data comes.
     */
    private List<List<ListItem>> sections = new ArrayList<>();
    private List<com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> integratedNetworks = Collections.emptyList();
    private List<AdUnitInfo> adUnits = Collections.emptyList();
    /**
     * Set only on the UI thread, together with the other fields, so it is never true while
     * sections is still empty.
     */
    private boolean loaded;
    private String alertTitle;
    private String alertMessage;
    /**
     * setData never resets this flag, so once the caller marks the alert as shown, later data does
     * not bring it back.
     */
    private boolean alertShown;
    private SdkContext sdk;

    public OverviewListAdapter(Context context) {
        super(context);
    }

    /** Takes the debugger data and rebuilds the list on the main thread. */
    public void setData(List<com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> networks, final List<AdUnitInfo> adUnits, final String alertTitle, final String alertMessage, String accountId, final SdkContext sdk) {
        // One list is made per Section, in enum order, so that rows.get(section.ordinal()) below
        // always finds its list.
        final List<List<ListItem>> rows = new ArrayList<>();
        for (Section section : Section.values()) rows.add(new ArrayList<>());
        rows.get(Section.a.ordinal()).add(row("Package", context.getPackageName()));
        // accountId may be null; row() turns it into empty text, which ViewHolder then hides.
        rows.get(Section.a.ordinal()).add(row("Account", accountId));
        rows.get(Section.b.ordinal()).add(new SettingListItem(PrivacyChoices.a(), true, context));
        rows.get(Section.b.ordinal()).add(new SettingListItem(PrivacyChoices.b(), false, context));
        rows.get(Section.b.ordinal()).add(new SettingListItem(PrivacyChoices.c(), false, context));
        rows.get(Section.c.ordinal()).add(row("Version", AppLovinSdk.VERSION));
        // sdk must not be null here, since its SDK key is read while the rows are built.
        rows.get(Section.c.ordinal()).add(row("SDK key", sdk.getSdkKey()));
        rows.get(Section.d.ordinal()).add(tool("Ad units"));
        // Tool rows are added in ToolRow order, so a tool's row index equals its ToolRow ordinal
        // (0 is ad units, 1 is the live network test).
        rows.get(Section.d.ordinal()).add(tool("Live network test"));
        final List<com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> integrated = new ArrayList<>();
        // When networks is null, both network sections stay empty and the integrated list stays
        // empty.
        if (networks != null) {
            for (com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network : networks) {
                // For example, a network with status b is added to integrated and to section e; a
                // network with any other status goes only to section f.
                boolean complete = network.getIntegrationStatus() == com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.IntegrationStatus.b;
                if (complete) integrated.add(network);
                rows.get((complete ? Section.e : Section.f).ordinal()).add(new NetworkListItem(network, context));
            }
        }
        // Every field is assigned inside this one runnable, right before notifyDataSetChanged, so
        // the list, which reads on the UI thread, never sees new sections alongside old counts or
        // old ad units.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OverviewListAdapter.this.sdk = sdk;
                // A null list becomes an empty list, so getAdUnits and getLiveTestAdUnits never
                // return null.
                OverviewListAdapter.this.adUnits = adUnits != null ? adUnits : Collections.<AdUnitInfo>emptyList();
                OverviewListAdapter.this.alertTitle = alertTitle;
                OverviewListAdapter.this.alertMessage = alertMessage;
                OverviewListAdapter.this.integratedNetworks = integrated;
                OverviewListAdapter.this.sections = rows;
                OverviewListAdapter.this.loaded = true;
                notifyDataSetChanged();
            }
        });
    }

    private ListItem row(String title, String value) {
        // Value rows are not enabled and have no context, so they show no arrow. A null value
        // becomes empty text.
        return ListItem.builder(ListItem.ItemType.e).setTitle(new SpannedString(title)).setDetail(new SpannedString(value != null ? value : "")).build();
    }

    private ListItem tool(String title) {
        // Tool rows are enabled and get the context, so each one shows the disclosure arrow
        // beneath its bold, black, size 18 title.
        return ListItem.builder(ListItem.ItemType.d).setTitle(StringUtils.createSpannedString(title, Color.BLACK, 18, Typeface.BOLD)).setContext(context).setEnabled(true).build();
    }

    /** Whether the debugger data has come. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Whether the pending alert was shown. */
    public boolean isAlertShown() {
        return alertShown;
    }

    public void setAlertShown(boolean shown) {
        // The caller sets this after showing the alert, which keeps it from being shown again.
        this.alertShown = shown;
    }

    public SdkContext getSdk() {
        return sdk;
    }

    public List<AdUnitInfo> getAdUnits() {
        return adUnits;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    /** The networks for the live network test: the integrated ones. */
    public List<com.applovin.impl.mediation.debugger.b.b.MediatedNetwork> getIntegratedNetworks() {
        return integratedNetworks;
    }

    /** The ad units for the live network test. */
    public List<AdUnitInfo> getLiveTestAdUnits() {
        // Returns the same list as getAdUnits.
        return adUnits;
    }

    @Override
    protected int getSectionCount() {
        return sections.size();
    }

    @Override
    protected int getChildCount(int section) {
        // The section index must be below sections.size(); an index out of range throws.
        return sections.get(section).size();
    }

    @Override
    protected ListItem getSectionHeader(int section) {
        // setData always builds Section.values().length lists, which is the length of titles, so
        // any valid section index has a title.
        return new HeaderItem(titles[section]);
    }

    @Override
    protected List<ListItem> getSectionChildren(int section) {
        return sections.get(section);
    }
}
