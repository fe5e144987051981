/*
 * Holds one ad's two JSON sources, server data and extras, plus the SDK context, and answers typed
 * lookups from them. Each extras access runs under one lock and each server access under another,
 * so a read or write of one source never waits on the other. The public getters layer these
 * sources in different ways: some read the extras only, some prefer the extras and fall back to
 * the server, and the flag getters check the SDK's extra parameters before both. toBundle and
 * getMergedBundle turn the extras into an Android Bundle and fill a few keys from server data.
 */
package com.applovin.impl.mediation.ads;

import android.os.Bundle;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationAdData {

    private final JSONObject serverData;
    private final JSONObject extraData;

    private final Map<String, Object> localExtras;
    protected final SdkContext sdk;

    /**
     * Separate monitors for serverData and extraData. Each helper below takes exactly one of them,
     * and nested lookups evaluate their arguments first, so no method holds both at once.
     */
    private final Object serverLock;
    private final Object extraLock;

    /**
     * Plain fields set through setters and not stored in either JSON object, so they do not appear
     * in getExtraData or toString.
     */
    private String placement;
    private String bidId;

    public MediationAdData(Map<String, Object> localExtras,
                           JSONObject extraData,
                           JSONObject serverData,
                           SdkContext sdk) {
        this.extraLock = new Object();
        this.serverLock = new Object();

        // A null sdk, serverData or extraData throws IllegalArgumentException. A null localExtras
        // is accepted and later returned unchanged by getLocalExtras.
        if (sdk == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        if (serverData == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        if (extraData == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        this.sdk = sdk;
        this.serverData = serverData;
        this.extraData = extraData;
        this.localExtras = localExtras;
    }

    private int getMuteSetting() {
        int defaultValue = this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.MUTE_SETTING);
        String key = NPStringFog.decode("");
        // The extras override the server data, which overrides the SDK setting: the server lookup
        // runs first and becomes the default for the extras lookup. Example: no extra and a server
        // value of 1 give 1.
        return getExtraInt(key, getServerInt(key, defaultValue));
    }

    /**
     * Returns the live object that the locked helpers read, not a copy; the lock covers only
     * fetching the reference.
     */
    protected JSONObject getServerData() {
        synchronized (this.serverLock) {
            return this.serverData;
        }
    }

    protected JSONObject getExtraData() {
        synchronized (this.extraLock) {
            return this.extraData;
        }
    }

    public String getFormatLabel() {
        return getExtraString(NPStringFog.decode(""), null);
    }

    public String getCreativeId() {
        return getExtraString(NPStringFog.decode(""), null);
    }

    public String getCreativeIdPrefix() {
        String creativeId = getCreativeId();
        // Keeps the part before the first separator match. split takes a regular expression, and
        // an id with no match comes back whole.
        return creativeId != null ? creativeId.split(NPStringFog.decode(""))[0] : null;
    }

    public boolean isTestMode() {
        return getExtraBoolean(NPStringFog.decode(""), false);
    }

    public Boolean getMutedFlag() {
        String key = NPStringFog.decode("");

        // Uses three tiers. A string that StringUtils.isValidString accepts in the SDK extra
        // parameters wins first. Next comes an extras entry if the key is present, then server
        // data with a null default, so a null result means no source set the flag. Boolean.valueOf
        // gives true only for "true" in any case, so "yes" yields false.
        String localValue = this.sdk.getSdkSettings().getExtraParameters().get(key);
        if (StringUtils.isValidString(localValue)) {
            return Boolean.valueOf(localValue);
        }

        if (hasExtra(key)) {
            return getExtraBoolean(key, false);
        }

        return getServerBoolean(key, null);
    }

    public Boolean getSkipFlag() {
        String key = NPStringFog.decode("");

        // Same three-tier lookup as getMutedFlag, with its own key.
        String localValue = this.sdk.getSdkSettings().getExtraParameters().get(key);
        if (StringUtils.isValidString(localValue)) {
            return Boolean.valueOf(localValue);
        }

        if (hasExtra(key)) {
            return getExtraBoolean(key, false);
        }

        return getServerBoolean(key, null);
    }

    public Boolean getAutoPlayFlag() {
        String key = NPStringFog.decode("");

        String localValue = this.sdk.getSdkSettings().getExtraParameters().get(key);
        if (StringUtils.isValidString(localValue)) {
            return Boolean.valueOf(localValue);
        }

        if (hasExtra(key)) {
            return getExtraBoolean(key, false);
        }

        return getServerBoolean(key, null);
    }

    public String getPreferredValue() {
        String key = NPStringFog.decode("");

        // Presence decides the tier. If the extras contain the key at all, the extras result is
        // returned with a null default and server data is not read.
        if (hasExtra(key)) {
            return getExtraString(key, null);
        }

        return getServerString(key, null);
    }

    public boolean isDefaultAllowed() {
        // Unlike the other extras flags, this one defaults to true when the key is missing.
        return getExtraBoolean(NPStringFog.decode(""), true);
    }

    public Map<String, Object> getLocalExtras() {
        return this.localExtras;
    }

    public Bundle toBundle() {
        Bundle result;
        String key = NPStringFog.decode("");
        // Only a JSONObject value seeds the bundle; a missing key or a value of any other type
        // starts from an empty Bundle.
        Object extras = getExtraRaw(key);

        if (extras instanceof JSONObject) {
            JSONObject extrasObject = getExtraObject(key, null);
            result = JsonUtils.toBundle(extrasObject);
        } else {
            result = new Bundle();
        }

        // -1 leaves the flag unset, 2 follows the SDK's mute setting, otherwise muted only for 0
        int muteSetting = getMuteSetting();
        if (muteSetting != -1) {
            boolean muted = (muteSetting != 2) ? (muteSetting == 0) : this.sdk.getSdkSettings().isMuted();
            result.putBoolean(NPStringFog.decode(""), muted);
        }

        key = NPStringFog.decode("");
        // These two keys are filled from server data only when the extras bundle lacks them, so
        // the extras take precedence.
        if (!result.containsKey(key)) {
            result.putLong(key, getServerLong(key, 0L));
        }

        key = NPStringFog.decode("");
        if (!result.containsKey(key)) {
            result.putString(key, getServerString(key, NPStringFog.decode("")));
        }

        return result;
    }

    public Bundle getMergedBundle() {
        // The first bundle passed is always new and empty; all content comes from toBundle.
        Bundle serverBundle = new Bundle();

        Bundle extraBundle = toBundle();
        return BundleUtils.getBundle(NPStringFog.decode(""), serverBundle, extraBundle);
    }

    public long getBaseTimeoutMs() {
        String key = NPStringFog.decode("");
        long defaultValue = this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.BASE_TIMEOUT_MS);
        // Reads the extras only, with the SDK setting as the default; server data is not read.
        return getExtraLong(key, defaultValue);
    }

    public long getDelayMs() {
        String key = NPStringFog.decode("");
        // Returns -1 when the extras lack the key.
        return getExtraLong(key, -1L);
    }

    public long getStartTimeMs() {
        String key = NPStringFog.decode("");
        return getExtraLong(key, 0L);
    }

    public String getBidId() {
        return this.bidId;
    }

    protected float getServerFloat(String key, float defaultValue) {
        synchronized (this.serverLock) {
            return JsonUtils.getFloat(this.serverData, key, defaultValue);
        }
    }

    protected int getServerInt(String key, int defaultValue) {
        synchronized (this.serverLock) {
            return JsonUtils.getInt(this.serverData, key, defaultValue);
        }
    }

    protected long getServerLong(String key, long defaultValue) {
        synchronized (this.serverLock) {
            return JsonUtils.getLong(this.serverData, key, defaultValue);
        }
    }

    protected Boolean getServerBoolean(String key, Boolean defaultValue) {
        synchronized (this.serverLock) {
            return JsonUtils.getBoolean(this.serverData, key, defaultValue);
        }
    }

    protected String getServerString(String key, String defaultValue) {
        synchronized (this.serverLock) {
            return JsonUtils.getString(this.serverData, key, defaultValue);
        }
    }

    protected JSONArray getServerArray(String key, JSONArray defaultValue) {
        synchronized (this.serverLock) {
            return JsonUtils.getJSONArray(this.serverData, key, defaultValue);
        }
    }

    protected JSONObject getExtraObject(String key, JSONObject defaultValue) {
        synchronized (this.extraLock) {
            return JsonUtils.getJSONObject(this.extraData, key, defaultValue);
        }
    }

    /**
     * Every writer locks extraLock, so a write never interleaves with an extras read made through
     * these helpers.
     */
    protected void putExtraObject(String key, Object value) {
        synchronized (this.extraLock) {
            JsonUtils.putObject(this.extraData, key, value);
        }
    }

    protected int getExtraInt(String key, int defaultValue) {
        synchronized (this.extraLock) {
            return JsonUtils.getInt(this.extraData, key, defaultValue);
        }
    }

    protected long getExtraLong(String key, long defaultValue) {
        synchronized (this.extraLock) {
            return JsonUtils.getLong(this.extraData, key, defaultValue);
        }
    }

    protected Boolean getExtraBoolean(String key, Boolean defaultValue) {
        synchronized (this.extraLock) {
            return JsonUtils.getBoolean(this.extraData, key, defaultValue);
        }
    }

    protected String getExtraString(String key, String defaultValue) {
        synchronized (this.extraLock) {
            return JsonUtils.getString(this.extraData, key, defaultValue);
        }
    }

    protected JSONArray getExtraArray(String key, JSONArray defaultValue) {
        synchronized (this.extraLock) {
            return JsonUtils.getJSONArray(this.extraData, key, defaultValue);
        }
    }

    /**
     * Tests for key presence only, so a key holding JSONObject.NULL still counts as present.
     */
    protected boolean hasExtra(String key) {
        synchronized (this.extraLock) {
            return this.extraData.has(key);
        }
    }

    /**
     * opt returns null for a missing key, which toBundle treats the same as any value that is not
     * an object.
     */
    protected Object getExtraRaw(String key) {
        synchronized (this.extraLock) {
            return this.extraData.opt(key);
        }
    }

    protected void putExtraInt(String key, int value) {
        synchronized (this.extraLock) {
            JsonUtils.putInt(this.extraData, key, value);
        }
    }

    protected void putExtraLong(String key, long value) {
        synchronized (this.extraLock) {
            JsonUtils.putLong(this.extraData, key, value);
        }
    }

    protected void putExtraString(String key, String value) {
        synchronized (this.extraLock) {
            JsonUtils.putString(this.extraData, key, value);
        }
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public List<String> getMergedList(String key) {
        if (key == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        // Server entries come first, then the extras, and duplicates are kept. Example: server [a,
        // b] and extras [b] give [a, b, b]. A null key throws before any lookup.
        List<String> serverValue = JsonUtils.optList(getServerArray(key, new JSONArray()), Collections.emptyList());
        List<String> extraValue = JsonUtils.optList(getExtraArray(key, new JSONArray()), Collections.emptyList());

        List<String> mergedValues = new ArrayList<>(serverValue.size() + extraValue.size());
        mergedValues.addAll(serverValue);
        mergedValues.addAll(extraValue);

        return mergedValues;
    }

    public String getStringWithFallback(String key) {
        String def = NPStringFog.decode("");
        // The extras win only with a string that StringUtils.isValidString accepts. Otherwise the
        // server value is returned, with the same default used in both lookups.
        String localValue = getExtraString(key, def);
        if (StringUtils.isValidString(localValue)) {
            return localValue;
        }
        return getServerString(key, def);
    }

    public String getAdUnitId() {
        // Reads server data only; returns an empty string when the key is absent.
        return getServerString(NPStringFog.decode(""), "");
    }

    public String getPlacement() {
        return this.placement;
    }

    @Override
    public String toString() {
        // Uses the format label, creative id and test flag, each looked up from the extras at call
        // time.
        String str1 = NPStringFog.decode("");
        String formatLabel = getFormatLabel();
        String str2 = NPStringFog.decode("");
        String creativeId = getCreativeId();

        String str3 = NPStringFog.decode("");
        boolean testMode = isTestMode();
        return str1 + formatLabel + str2 + creativeId + str3 + testMode + "";
    }
}
