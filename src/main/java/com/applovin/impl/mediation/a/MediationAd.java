/*
 * Abstract base of a mediated ad. create picks the concrete subclass from the entry's format. A
 * network load works on the copy from copyWithAdapter, bound to the adapter wrapper, never on the
 * entry itself. The format, network name and key and the waterfall names are read from the entry
 * or response JSON through inherited getters. loadedAtMs and the waterfall info are set after
 * construction, by markLoaded and setWaterfall, and are volatile so readers on other threads see
 * the latest values.
 */
package com.applovin.impl.mediation.a;

import android.os.SystemClock;

import com.applovin.impl.mediation.MaxAdWaterfallInfoImpl;
import com.applovin.impl.mediation.ads.AdLoadState;
import com.applovin.impl.mediation.ads.BannerAd;
import com.applovin.impl.mediation.ads.MediationAdData;
import com.applovin.impl.mediation.ads.NativeAdWrapper;
import com.applovin.impl.mediation.MediationAdapterWrapper;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.nativeAds.MaxNativeAd;

import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * A mediated ad: one entry of a waterfall (its data, the waterfall response), and once a network
 * loads it, a copy bound to that network's adapter.
 */
public abstract class MediationAd extends MediationAdData implements MaxAd {
    /** The load listener of a waterfall. */
    public interface LoadListener extends MaxAdListener {
    }

    /**
     * Fixed at construction; the wrapper of the adapter this copy is bound to.
     */
    protected final MediationAdapterWrapper adapterWrapper;
    /**
     * 0 until markLoaded runs.
     */
    private volatile long loadedAtMs;
    /**
     * Null until setWaterfall is called.
     */
    private volatile MaxAdWaterfallInfoImpl waterfall;

    protected MediationAd(Map<String, Object> localExtras, JSONObject extraData, JSONObject serverData, MediationAdapterWrapper spec, SdkContext sdk) {
        super(localExtras, extraData, serverData, sdk);
        this.adapterWrapper = spec;
    }

    /** The ad of a waterfall entry, by its format: banner formats, native, else fullscreen. */
    public static MediationAd create(Map<String, Object> localExtras, JSONObject entry, JSONObject response, SdkContext sdk) {
        MaxAdFormat format = MaxAdFormat.formatFromString(JsonUtils.getString(entry, NPStringFog.decode(""), null));
        // Banner, MREC and leader all share the banner type.
        if (format == MaxAdFormat.BANNER || format == MaxAdFormat.MREC || format == MaxAdFormat.LEADER) {
            return new BannerAd(localExtras, entry, response, sdk);
        }
        if (format == MaxAdFormat.NATIVE) {
            return new NativeAdWrapper(localExtras, entry, response, sdk);
        }
        // Any other format falls to this last branch.
        return new AdLoadState(localExtras, entry, response, sdk);
    }

    /** A copy of this ad bound to the adapter that loads it. */
    public abstract MediationAd copyWithAdapter(MediationAdapterWrapper spec);

    @Override
    public MaxAdFormat getFormat() {
        // Parsed from the label on every call, not cached.
        return MaxAdFormat.formatFromString(getFormatLabel());
    }

    @Override
    public MaxNativeAd getNativeAd() {
        // The base holds no native ad, so this is null unless a subclass overrides it.
        return null;
    }

    /** The network's name, as logs show it. */
    public String getNetworkName() {
        // A missing value gives the default passed here.
        return getExtraString(NPStringFog.decode(""), "");
    }

    /** The network's key. */
    public String getNetworkKey() {
        return getExtraString(NPStringFog.decode(""), "");
    }

    /** When the ad loaded (elapsed realtime, ms), or 0. */
    public long getLoadedAtMs() {
        return loadedAtMs;
    }

    public void markLoaded() {
        // Elapsed realtime is unaffected by wall-clock changes. Calling this again overwrites the
        // earlier time.
        loadedAtMs = SystemClock.elapsedRealtime();
    }

    public String getWaterfallName() {
        return getServerString(NPStringFog.decode(""), "");
    }

    public String getWaterfallTestName() {
        return getServerString(NPStringFog.decode(""), "");
    }

    @Override
    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }

    public void setWaterfall(MaxAdWaterfallInfoImpl waterfall) {
        this.waterfall = waterfall;
    }
}
