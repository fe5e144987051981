/*
 * Adds size, load-ratio and timing getters for ad formats with fixed dimensions. Width and height
 * pick an SDK setting by format and use it as the default for an extras value. Formats other than
 * banner, MREC, leader and native get 0 without any extras lookup.
 */
package com.applovin.impl.mediation.ads;

import com.applovin.impl.mediation.a.MediationAd;
import com.applovin.impl.mediation.MediationAdapterWrapper;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.mediation.MaxAdFormat;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

public abstract class SizedAd
        extends MediationAd {

    protected SizedAd(Map<String, Object> localExtras,
                      JSONObject extraData,
                      JSONObject serverData,
                      MediationAdapterWrapper spec,
                      SdkContext sdk) {
        super(localExtras,
                extraData,
                serverData,
                spec,
                sdk);
    }

    public int getFormatWidth() {
        com.applovin.impl.sdk.c.SettingKeys<Integer> key = null;
        MaxAdFormat format = getFormat();

        if (format == MaxAdFormat.BANNER) {
            key = com.applovin.impl.sdk.c.SettingKeys.BANNER_WIDTH;
        } else if (format == MaxAdFormat.MREC) {
            key = com.applovin.impl.sdk.c.SettingKeys.MREC_WIDTH;
        } else if (format == MaxAdFormat.LEADER) {
            key = com.applovin.impl.sdk.c.SettingKeys.LEADER_WIDTH;
        } else if (format == MaxAdFormat.NATIVE) {
            key = com.applovin.impl.sdk.c.SettingKeys.NATIVE_WIDTH;
        }

        // Only the four listed formats set key; any other format, including a null one, returns 0.
        if (key != null) {
            int defaultValue = this.sdk.getSetting(key);
            return getExtraInt(NPStringFog.decode(""), defaultValue);
        }
        return 0;
    }

    public int getFormatHeight() {
        com.applovin.impl.sdk.c.SettingKeys<Integer> key = null;
        MaxAdFormat format = getFormat();

        if (format == MaxAdFormat.BANNER) {
            key = com.applovin.impl.sdk.c.SettingKeys.BANNER_HEIGHT;
        } else if (format == MaxAdFormat.MREC) {
            key = com.applovin.impl.sdk.c.SettingKeys.MREC_HEIGHT;
        } else if (format == MaxAdFormat.LEADER) {
            key = com.applovin.impl.sdk.c.SettingKeys.LEADER_HEIGHT;
        } else if (format == MaxAdFormat.NATIVE) {
            key = com.applovin.impl.sdk.c.SettingKeys.NATIVE_HEIGHT;
        }

        // Uses the same format-to-setting mapping as getFormatWidth, with the height settings.
        if (key != null) {
            int defaultValue = this.sdk.getSetting(key);
            return getExtraInt(NPStringFog.decode(""), defaultValue);
        }
        return 0;
    }

    public float getLoadRatio() {
        // Divides the setting by 100 to get a fraction, so 75 becomes 0.75; a server float
        // overrides it.
        float defaultValue = this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.BANNER_LOAD_RATIO) / 100.0f;
        return getServerFloat(NPStringFog.decode(""), defaultValue);
    }

    public int getRetryCount() {
        // Returns -1 when the extras lack the key; hasRefreshInterval relies on that.
        return getExtraInt(NPStringFog.decode(""), -1);
    }

    public boolean hasRefreshInterval() {
        // True for any value of zero or more, so an explicit 0 counts while a missing key does
        // not.
        return getRetryCount() >= 0;
    }

    public long getLoadDelayMs() {
        long defaultValue = this.sdk.getSetting(com.applovin.impl.sdk.c.MediationSettingKeys.BANNER_LOAD_DELAY_MS);
        // Reads the extras only, with the SDK setting as the default.
        return getExtraLong(NPStringFog.decode(""), defaultValue);
    }
}
