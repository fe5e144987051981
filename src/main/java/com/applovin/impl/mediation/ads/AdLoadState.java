/*
 * Extends the mediation ad with load-time state: three atomic flags or slots, plus timeout and
 * interval getters. Most getters check the extras first and accept a value there only when it is
 * zero or more. Otherwise they fall back to the server data or straight to an SDK setting. Copies
 * made for another adapter share the shown flag and the result slot with their source, but each
 * copy starts with a fresh loaded flag.
 */
package com.applovin.impl.mediation.ads;

import android.os.SystemClock;

import com.applovin.impl.mediation.a.MediationAd;
import com.applovin.impl.mediation.MediationAdapterWrapper;
import com.applovin.impl.sdk.SdkContext;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class AdLoadState
        extends MediationAd {

    private final AtomicBoolean loaded;
    private final AtomicReference<com.applovin.impl.sdk.b.PostbackResult> result;
    private final AtomicBoolean shown;

    /**
     * Because result and shown are shared by reference, markShown or setResult on either object is
     * seen by the other. Loaded is not shared, so each adapter copy tracks its own load.
     */
    private AdLoadState(AdLoadState res, MediationAdapterWrapper spec) {
        super(res.getLocalExtras(), res.getExtraData(), res.getServerData(), spec, res.sdk);
        this.loaded = new AtomicBoolean();
        this.result = res.result;
        this.shown = res.shown;
    }

    public AdLoadState(Map<String, Object> localExtras,
                       JSONObject extraData,
                       JSONObject serverData,
                       SdkContext sdk) {
        super(localExtras,
                extraData,
                serverData,
                null,
                sdk);
        this.loaded = new AtomicBoolean();
        this.result = new AtomicReference<>();
        this.shown = new AtomicBoolean();
    }

    public long getExpirationMs() {
        long defaultValue = this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.EXPIRATION_MS);
        return getExtraLong(NPStringFog.decode(""), defaultValue);
    }

    public boolean isPrefetchEnabled() {
        Boolean defaultValue = this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.PREFETCH_ENABLED);
        return getExtraBoolean(NPStringFog.decode(""), defaultValue);
    }

    public String getSessionId() {
        return getExtraString(NPStringFog.decode(""), "");
    }

    public String getCustomLabel() {
        return getServerString(NPStringFog.decode(""), "");
    }

    public boolean isShown() {
        return this.shown.get();
    }

    public void markShown() {
        this.shown.set(true);
    }

    /**
     * Hands the result out once: the slot is cleared atomically, so a second call, or a call
     * before setResult, returns null.
     */
    public com.applovin.impl.sdk.b.PostbackResult takeResult() {
        return this.result.getAndSet(null);
    }

    public AtomicBoolean getLoaded() {
        return this.loaded;
    }

    @Override
    public MediationAd copyWithAdapter(MediationAdapterWrapper spec) {
        return new AdLoadState(this, spec);
    }

    public void setResult(com.applovin.impl.sdk.b.PostbackResult result) {
        this.result.set(result);
    }

    public long getLoadTimeoutMs() {
        String key = NPStringFog.decode("");
        // -1 marks a missing value, and any stored negative value also falls through. Example: an
        // extras value of 3000 returns 3000. A missing extra sends the lookup to the server data,
        // with the SDK setting as that lookup's default.
        long timeout = getExtraLong(key, -1L);
        if (timeout >= 0L) return timeout;

        long defaultValue = this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.LOAD_TIMEOUT_MS);
        return getServerLong(key, defaultValue);
    }

    public long getRequestTimeoutMs() {
        String key = NPStringFog.decode("");
        long timeout = getExtraLong(key, -1L);
        if (timeout >= 0L) return timeout;

        long defaultValue = this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.REQUEST_TIMEOUT_MS);
        return getServerLong(key, defaultValue);
    }

    /**
     * The extras can only switch caching on. A false or missing extra falls through to the server
     * value, whose default is the SDK setting.
     */
    public boolean isCacheEnabled() {
        String key = NPStringFog.decode("");
        if (getExtraBoolean(key, false))
            return true;

        Boolean defaultValue = this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.CACHE_ENABLED);
        return getServerBoolean(key, defaultValue);
    }

    public long getFetchTimeoutMs() {
        String key = NPStringFog.decode("");
        long timeout = getExtraLong(key, -1L);
        if (timeout >= 0L) return timeout;

        long defaultValue = this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.FETCH_TIMEOUT_MS);
        return getServerLong(key, defaultValue);
    }

    public long getTimeSinceLoadMs() {
        // Subtracts the load time from SystemClock.elapsedRealtime(). Example: a load time of
        // 10000 and a clock of 12500 give 2500. A load time of zero or less gives -1.
        long loadTime = getLoadedAtMs();
        if (loadTime > 0L) {
            return SystemClock.elapsedRealtime() - loadTime;
        }
        return -1L;
    }

    public long getPollIntervalMs() {
        // Unlike the timeouts, this has no server-data step: a negative or missing extra goes
        // straight to the SDK setting.
        long interval = getExtraLong(NPStringFog.decode(""), -1L);
        if (interval >= 0L) return interval;
        return this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.POLL_INTERVAL_MS);
    }
}
