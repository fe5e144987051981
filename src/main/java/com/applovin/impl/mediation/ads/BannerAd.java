package com.applovin.impl.mediation.ads;

import com.applovin.impl.mediation.a.a_2;
import com.applovin.impl.mediation.g;
import com.applovin.impl.sdk.SdkContext;

import java.util.Map;

import org.json.JSONObject;

/** A mediated banner, MREC or leaderboard. */
public class BannerAd extends SizedAd {

    private BannerAd(BannerAd ad, g spec) {
        super(ad.getLocalExtras(), ad.getExtraData(), ad.getServerData(), spec, ad.sdk);
    }

    public BannerAd(Map<String, Object> localExtras, JSONObject extraData, JSONObject serverData, SdkContext sdk) {
        super(localExtras, extraData, serverData, null, sdk);
    }

    @Override
    public a_2 a(g spec) {
        return new BannerAd(this, spec);
    }
}
