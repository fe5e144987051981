package com.applovin.impl.mediation.c;

import com.applovin.impl.sdk.e.AbstractPostbackTask;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class RewardValidationTask extends AbstractPostbackTask {
    private final com.applovin.impl.mediation.ads.AdLoadState a;

    public RewardValidationTask(final com.applovin.impl.mediation.ads.AdLoadState ad, final SdkContext sdk) {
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

        // 4xx responses yield a different result than other failures
        final String result = errorCode >= 400 && errorCode < 500
                ? NPStringFog.decode("") : NPStringFog.decode("");
        a.setResult(com.applovin.impl.sdk.b.PostbackResult.a(result));
    }

    @Override
    protected void a(final com.applovin.impl.sdk.b.PostbackResult result) {
        a.setResult(result);
    }

    @Override
    protected void a(final JSONObject body) {
        JsonUtils.putString(body, NPStringFog.decode(""), a.getAdUnitId());
        JsonUtils.putString(body, NPStringFog.decode(""), a.getPlacement());
        JsonUtils.putString(body, NPStringFog.decode(""), a.getSessionId());
        JsonUtils.putString(body, NPStringFog.decode(""), a.getFormat().getLabel());
        final String optionalValue = a.getCustomLabel();
        JsonUtils.putString(body, "", !StringUtils.isValidString(optionalValue) ? NPStringFog.decode("") : optionalValue);
        final String otherOptionalValue = a.getCreativeId();
        JsonUtils.putString(body, "", !StringUtils.isValidString(otherOptionalValue) ? NPStringFog.decode("") : otherOptionalValue);
    }

    @Override
    protected boolean b() {
        return a.isShown();
    }
}
