package com.applovin.impl.mediation.debugger.ui.overview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.model.AdUnitInfo;
import com.applovin.impl.mediation.debugger.ui.list.DebuggerListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.HeaderItem;
import com.applovin.impl.mediation.debugger.ui.list.c;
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
public class b extends DebuggerListAdapter {

    /** Sections: a app, b privacy, c SDK, d tools, e integrated networks, f other networks. */
    public enum b_2 {a, b, c, d, e, f}

    /** Rows of the tools section: a ad units, b live network test. */
    public enum a_2 {a, b}

    private static final String[] titles = {"App", "Privacy", "SDK", "Tools", "Integrated networks", "Other networks"};

    private List<List<c>> sections = new ArrayList<>();
    private List<com.applovin.impl.mediation.debugger.b.b.b> integratedNetworks = Collections.emptyList();
    private List<AdUnitInfo> adUnits = Collections.emptyList();
    private boolean loaded;
    private String alertTitle;
    private String alertMessage;
    private boolean alertShown;
    private SdkContext sdk;

    public b(Context context) {
        super(context);
    }

    /** Takes the debugger data and rebuilds the list on the main thread. */
    public void a(List<com.applovin.impl.mediation.debugger.b.b.b> networks, final List<AdUnitInfo> adUnits, final String alertTitle, final String alertMessage, String accountId, final SdkContext sdk) {
        final List<List<c>> rows = new ArrayList<>();
        for (b_2 section : b_2.values()) rows.add(new ArrayList<>());
        rows.get(b_2.a.ordinal()).add(row("Package", context.getPackageName()));
        rows.get(b_2.a.ordinal()).add(row("Account", accountId));
        rows.get(b_2.b.ordinal()).add(new SettingListItem(PrivacyChoices.a(), true, context));
        rows.get(b_2.b.ordinal()).add(new SettingListItem(PrivacyChoices.b(), false, context));
        rows.get(b_2.b.ordinal()).add(new SettingListItem(PrivacyChoices.c(), false, context));
        rows.get(b_2.c.ordinal()).add(row("Version", AppLovinSdk.VERSION));
        rows.get(b_2.c.ordinal()).add(row("SDK key", sdk.z()));
        rows.get(b_2.d.ordinal()).add(tool("Ad units"));
        rows.get(b_2.d.ordinal()).add(tool("Live network test"));
        final List<com.applovin.impl.mediation.debugger.b.b.b> integrated = new ArrayList<>();
        if (networks != null) {
            for (com.applovin.impl.mediation.debugger.b.b.b network : networks) {
                boolean complete = network.a() == com.applovin.impl.mediation.debugger.b.b.b.a_2.b;
                if (complete) integrated.add(network);
                rows.get((complete ? b_2.e : b_2.f).ordinal()).add(new NetworkListItem(network, context));
            }
        }
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                b.this.sdk = sdk;
                b.this.adUnits = adUnits != null ? adUnits : Collections.<AdUnitInfo>emptyList();
                b.this.alertTitle = alertTitle;
                b.this.alertMessage = alertMessage;
                b.this.integratedNetworks = integrated;
                b.this.sections = rows;
                b.this.loaded = true;
                notifyDataSetChanged();
            }
        });
    }

    private c row(String title, String value) {
        return c.a(c.b.e).a(new SpannedString(title)).b(new SpannedString(value != null ? value : "")).a();
    }

    private c tool(String title) {
        return c.a(c.b.d).a(StringUtils.createSpannedString(title, Color.BLACK, 18, Typeface.BOLD)).a(context).a(true).a();
    }

    /** Whether the debugger data has come. */
    public boolean a() {
        return loaded;
    }

    /** Whether the pending alert was shown. */
    public boolean c() {
        return alertShown;
    }

    public void a(boolean shown) {
        this.alertShown = shown;
    }

    public SdkContext d() {
        return sdk;
    }

    public List<AdUnitInfo> e() {
        return adUnits;
    }

    public String f() {
        return alertTitle;
    }

    public String g() {
        return alertMessage;
    }

    /** The networks for the live network test: the integrated ones. */
    public List<com.applovin.impl.mediation.debugger.b.b.b> h() {
        return integratedNetworks;
    }

    /** The ad units for the live network test. */
    public List<AdUnitInfo> i() {
        return adUnits;
    }

    @Override
    protected int getSectionCount() {
        return sections.size();
    }

    @Override
    protected int getChildCount(int section) {
        return sections.get(section).size();
    }

    @Override
    protected c getSectionHeader(int section) {
        return new HeaderItem(titles[section]);
    }

    @Override
    protected List<c> getSectionChildren(int section) {
        return sections.get(section);
    }
}
