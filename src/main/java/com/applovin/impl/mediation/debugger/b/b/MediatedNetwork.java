package com.applovin.impl.mediation.debugger.b.b;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * A mediated network as the debugger sees it: what the server says of it (names, class names,
 * latest adapter version), and whether its SDK and adapter are in the app.
 */
public class MediatedNetwork implements Comparable<MediatedNetwork> {

    /** Integration status: a nothing integrated, b complete, c incomplete (adapter or SDK missing). */
    public enum IntegrationStatus {a, b, c}

    /** What a click on the network's test row does: d turns test mode on, e opens the multi-ad screen. */
    public enum TestType {a, b, c, d, e}

    private final SdkContext a;
    private final String b;
    private final String c;
    private final String d;
    private final String e;
    private final String f;
    private final String g;
    private final String h;
    private final boolean i;
    private final int j;
    private final TestType k;

    public MediatedNetwork(JSONObject json, SdkContext sdk) {
        this.a = sdk;
        this.b = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.c = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.d = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.e = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.f = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.g = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.h = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.i = JsonUtils.getBoolean(json, NPStringFog.decode(""), false);
        this.j = sdk.getApplicationContext().getResources().getIdentifier(JsonUtils.getString(json, NPStringFog.decode(""), ""), "drawable", sdk.getApplicationContext().getPackageName());
        int type = JsonUtils.getInt(json, NPStringFog.decode(""), 0);
        this.k = type >= 0 && type < TestType.values().length ? TestType.values()[type] : TestType.a;
    }

    private static boolean a(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable missing) {
            return false;
        }
    }

    public IntegrationStatus a() {
        if (!d() && !e()) return IntegrationStatus.a;
        return d() && e() ? IntegrationStatus.b : IntegrationStatus.c;
    }

    public TestType c() {
        return k;
    }

    /** Whether the network's SDK is in the app. */
    public boolean d() {
        return a(d);
    }

    /** Whether its adapter is in the app. */
    public boolean e() {
        return a(e);
    }

    /** Whether a newer adapter than the one in the app is out. */
    public boolean f() {
        return e() && StringUtils.isValidString(h) && !h.equals(g);
    }

    /** The display name. */
    public String i() {
        return c;
    }

    /** The SDK version, when the SDK is in the app. */
    public String j() {
        return d() ? f : "";
    }

    /** The adapter version, when the adapter is in the app. */
    public String k() {
        return e() ? g : "";
    }

    /** The latest adapter version. */
    public String l() {
        return h;
    }

    /** The network's key. */
    public String m() {
        return b;
    }

    /** The icon's drawable, or 0. */
    public int o() {
        return j;
    }

    public SdkContext v() {
        return a;
    }

    /** Whether the network reports ad infos. */
    public boolean x() {
        return i;
    }

    @Override
    public int compareTo(MediatedNetwork other) {
        return c.compareToIgnoreCase(other.c);
    }
}
