package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProcessAdResponseTask extends BaseAdTask implements AppLovinAdLoadListener {

    private final JSONObject a;
    private final AppLovinAdLoadListener e;
    private final com.applovin.impl.sdk.ad.AdZone c;
    private final com.applovin.impl.sdk.ad.AdSource d;

    public ProcessAdResponseTask(JSONObject adObject, com.applovin.impl.sdk.ad.AdZone adZone, com.applovin.impl.sdk.ad.AdSource adSpec,
                          AppLovinAdLoadListener loadListener, com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        if (adObject == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        if (adZone == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        this.a = adObject;
        this.c = adZone;
        this.d = adSpec;
        this.e = loadListener;
    }

    private void a(JSONObject ad) {
        String adType = JsonUtils.getString(ad, NPStringFog.decode(""), "");
        BaseAdTask nextTask;

        if (NPStringFog.decode("").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode(""));
            }
            nextTask = new ProcessHtmlAdTask(ad, a, d, this, sdk);
        } else if (NPStringFog.decode("").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode(""));
            }
            AdLoadTask loadTask = AdLoadTask.a(ad, a, d, this, sdk);
            sdk.getTaskManager().execute(loadTask);
            return;
        } else if (NPStringFog.decode("").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode(""));
            }
            nextTask = new ProcessWebAdTask(ad, a, d, this, sdk);
        } else {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logWarning(NPStringFog.decode("") + adType);
            }
            failedToReceiveAd(-800);
            return;
        }

        sdk.getTaskManager().execute(nextTask);
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        if (e != null) {
            e.adReceived(ad);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        if (e != null) {
            e.failedToReceiveAd(errorCode);
        }
    }

    @Override
    public void run() {
        final JSONArray ads = JsonUtils.getJSONArray(a, NPStringFog.decode(""), new JSONArray());
        if (ads.length() > 0) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode(""));
            }

            // We succeeded, dispatch an ad response.
            final JSONObject ad = JsonUtils.getJSONObject(ads, 0, new JSONObject());
            a(ad);
        } else {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logWarning(NPStringFog.decode(""));
            }

            // If we did not receive valid data or received no ads, then notify the listener
            Utils.maybeHandleNoFillResponseForPublisher(c.a(), c.b(), a, sdk);
            failedToReceiveAd(204);
        }
    }
}
