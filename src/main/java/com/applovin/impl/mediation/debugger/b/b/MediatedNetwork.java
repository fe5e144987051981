/*
 * Models one mediated network for the debugger from a server JSON object. The constructor reads
 * the JSON once, with fallbacks of an empty string, false or 0. Whether the network's SDK and
 * adapter are in the app is found on each call by loading their class names, so the integration
 * status, the outdated check and the version getters follow the running app, not the JSON.
 */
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

    private final SdkContext sdk;
    private final String key;
    private final String displayName;
    private final String sdkClassName;
    private final String adapterClassName;
    private final String sdkVersion;
    private final String adapterVersion;
    private final String latestAdapterVersion;
    private final boolean adInfosEnabled;
    private final int iconResId;
    private final TestType testType;

    public MediatedNetwork(JSONObject json, SdkContext sdk) {
        this.sdk = sdk;
        this.key = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.displayName = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.sdkClassName = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.adapterClassName = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.sdkVersion = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.adapterVersion = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.latestAdapterVersion = JsonUtils.getString(json, NPStringFog.decode(""), "");
        this.adInfosEnabled = JsonUtils.getBoolean(json, NPStringFog.decode(""), false);
        // The icon is looked up by name as a drawable in the app's package. getIdentifier returns
        // 0 when no such drawable exists.
        this.iconResId = sdk.getApplicationContext().getResources().getIdentifier(JsonUtils.getString(json, NPStringFog.decode(""), ""), "drawable", sdk.getApplicationContext().getPackageName());
        int type = JsonUtils.getInt(json, NPStringFog.decode(""), 0);
        // The number from the JSON indexes TestType, and a missing key gives 0. With five values,
        // any number outside 0 to 4 falls back to a: for example, 3 gives d and 7 gives a.
        this.testType = type >= 0 && type < TestType.values().length ? TestType.values()[type] : TestType.a;
    }

    /**
     * Class.forName also runs the class's static initializer. Any Throwable, not only
     * ClassNotFoundException, counts as absent, so a class whose initializer fails reads as not
     * installed, and so does a null name.
     */
    private static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable missing) {
            return false;
        }
    }

    public IntegrationStatus getIntegrationStatus() {
        // Classes are looked up again on every call, up to four lookups in all. Neither present
        // gives a, both present gives b, and exactly one gives c.
        if (!isSdkInstalled() && !isAdapterInstalled()) return IntegrationStatus.a;
        return isSdkInstalled() && isAdapterInstalled() ? IntegrationStatus.b : IntegrationStatus.c;
    }

    public TestType getTestType() {
        return testType;
    }

    /** Whether the network's SDK is in the app. */
    public boolean isSdkInstalled() {
        return isClassPresent(sdkClassName);
    }

    /** Whether its adapter is in the app. */
    public boolean isAdapterInstalled() {
        return isClassPresent(adapterClassName);
    }

    /** Whether a newer adapter than the one in the app is out. */
    public boolean isAdapterOutdated() {
        // Outdated means the adapter is present, a latest version is known, and the two strings
        // are not equal. Any difference counts, in either direction.
        return isAdapterInstalled() && StringUtils.isValidString(latestAdapterVersion) && !latestAdapterVersion.equals(adapterVersion);
    }

    /** The display name. */
    public String getDisplayName() {
        return displayName;
    }

    /** The SDK version, when the SDK is in the app. */
    public String getSdkVersion() {
        // The JSON version is shown only while its class loads; an absent SDK gives an empty
        // string, and getAdapterVersion does the same for the adapter.
        return isSdkInstalled() ? sdkVersion : "";
    }

    /** The adapter version, when the adapter is in the app. */
    public String getAdapterVersion() {
        return isAdapterInstalled() ? adapterVersion : "";
    }

    /** The latest adapter version. */
    public String getLatestAdapterVersion() {
        return latestAdapterVersion;
    }

    /** The network's key. */
    public String getKey() {
        return key;
    }

    /** The icon's drawable, or 0. */
    public int getIconResId() {
        return iconResId;
    }

    public SdkContext getSdk() {
        return sdk;
    }

    /** Whether the network reports ad infos. */
    public boolean isAdInfosEnabled() {
        return adInfosEnabled;
    }

    @Override
    public int compareTo(MediatedNetwork other) {
        // Ordering ignores case, so sorting a list of networks puts them in alphabetical order of
        // display name.
        return displayName.compareToIgnoreCase(other.displayName);
    }
}
