package com.applovin.impl.mediation.c;

import com.applovin.impl.sdk.e.PostRequestTask;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.Logger;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class PostRewardResultTask extends PostRequestTask {
    private final com.applovin.impl.mediation.ads.AdLoadState a;

    public PostRewardResultTask(final com.applovin.impl.mediation.ads.AdLoadState ad, final SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.a = ad;
    }

    @Override
    protected String a() {
        return NPStringFog.decode("");
    }

    @Override
    protected void a(final int errorCode) {
        super.a(errorCode);

        if (Logger.a()) {
            a(NPStringFog.decode("") + a + NPStringFog.decode("") + errorCode);
        }
    }

    @Override
    protected void a(final JSONObject body) {
        JsonUtils.putString(body, NPStringFog.decode(""), a.getAdUnitId());
        JsonUtils.putString(body, NPStringFog.decode(""), a.getPlacement());
        JsonUtils.putString(body, NPStringFog.decode(""), a.getSessionId());
        final String optionalValue = a.getCustomLabel();
        JsonUtils.putString(body, "", !StringUtils.isValidString(optionalValue) ? NPStringFog.decode("") : optionalValue);
        final String otherOptionalValue = a.getCreativeId();
        JsonUtils.putString(body, "", !StringUtils.isValidString(otherOptionalValue) ? NPStringFog.decode("") : otherOptionalValue);
    }

    @Override
    protected com.applovin.impl.sdk.b.PostbackResult b() {
        return a.takeResult();
    }

    @Override
    protected void b(final JSONObject response) {
        a(NPStringFog.decode("") + a);
    }

    @Override
    protected void c() {
        if (Logger.a()) {
            d(NPStringFog.decode("") + a);
        }
    }
}
