/*
 * Defines the mediated banner-type ad: copyWithAdapter builds a new instance that shares this
 * one's local extras, extra data, server data and SDK context but carries the given adapter
 * wrapper, while the public constructor starts with no adapter.
 */
package com.applovin.impl.mediation.ads;

import com.applovin.impl.mediation.a.MediationAd;
import com.applovin.impl.mediation.MediationAdapterWrapper;
import com.applovin.impl.sdk.SdkContext;

import java.util.Map;

import org.json.JSONObject;

/** A mediated banner, MREC or leaderboard. */
public class BannerAd extends SizedAd {

    private BannerAd(BannerAd ad, MediationAdapterWrapper spec) {
        super(ad.getLocalExtras(), ad.getExtraData(), ad.getServerData(), spec, ad.sdk);
    }

    public BannerAd(Map<String, Object> localExtras, JSONObject extraData, JSONObject serverData, SdkContext sdk) {
        super(localExtras, extraData, serverData, null, sdk);
    }

    @Override
    public MediationAd copyWithAdapter(MediationAdapterWrapper spec) {
        return new BannerAd(this, spec);
    }
}
