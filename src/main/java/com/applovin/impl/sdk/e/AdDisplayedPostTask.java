package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class AdDisplayedPostTask extends PostRequestTask {
    private final com.applovin.impl.sdk.ad.AdData a;

    public AdDisplayedPostTask(com.applovin.impl.sdk.ad.AdData ad, com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.a = ad;
    }

    @Override
    protected String a() {
        return NPStringFog.decode("");
    }

    @Override
    protected void a(int errorCode) {
        super.a(errorCode);
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logError(NPStringFog.decode("") + a + NPStringFog.decode("") + errorCode);
        }
    }

    @Override
    protected void a(JSONObject body) {
        final String zoneId = a.getAdZone().a();
        JsonUtils.putString(body, NPStringFog.decode(""), zoneId);

        int propertySize = a.ae();
        JsonUtils.putInt(body, NPStringFog.decode(""), propertySize);

        final String clCode = a.getClCode();
        JsonUtils.putString(body, "",
                !StringUtils.isValidString(clCode) ? NPStringFog.decode("") : clCode
        );
    }

    @Override
    protected com.applovin.impl.sdk.b.PostbackResult b() {
        return a.aG();
    }

    @Override
    protected void b(JSONObject response) {


        if (com.applovin.impl.sdk.Logger.isEnabled()) {

            logDebug(NPStringFog.decode("") + a);
        }
    }

    @Override
    protected void c() {
        if (com.applovin.impl.sdk.Logger.isEnabled()) {

            logError(NPStringFog.decode("") + a);
        }
    }
}
