/*
 * Takes an ad server response, reads its ad array and hands only the first entry to a task chosen
 * by its type string. Two types go to ProcessHtmlAdTask and ProcessWebAdTask; a third builds an
 * AdLoadTask from the ad JSON. This task passes itself as the listener to those tasks and forwards
 * their results to its own listener, which may be null. An empty array fails with 204, and an
 * unknown type fails with -800.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProcessAdResponseTask extends BaseAdTask implements AppLovinAdLoadListener {

    private final JSONObject response;
    private final AppLovinAdLoadListener listener;
    private final com.applovin.impl.sdk.ad.AdZone zone;
    private final com.applovin.impl.sdk.ad.AdSource adSource;

    public ProcessAdResponseTask(JSONObject adObject, com.applovin.impl.sdk.ad.AdZone adZone, com.applovin.impl.sdk.ad.AdSource source,
                          AppLovinAdLoadListener loadListener, com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        // The response and zone are required. Source and listener may be null; with a null
        // listener, results are dropped.
        if (adObject == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        if (adZone == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        this.response = adObject;
        this.zone = adZone;
        this.adSource = source;
        this.listener = loadListener;
    }

    private void processAd(JSONObject ad) {
        // The type comparisons below ignore case.
        String adType = JsonUtils.getString(ad, NPStringFog.decode(""), "");
        BaseAdTask nextTask;

        if (NPStringFog.decode("").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode(""));
            }
            nextTask = new ProcessHtmlAdTask(ad, response, adSource, this, sdk);
        } else if (NPStringFog.decode("").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode(""));
            }
            // The load task is queued here directly, so this branch returns before the shared
            // execute call below.
            AdLoadTask loadTask = AdLoadTask.createFromAd(ad, response, adSource, this, sdk);
            sdk.getTaskManager().execute(loadTask);
            return;
        } else if (NPStringFog.decode("").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode(""));
            }
            nextTask = new ProcessWebAdTask(ad, response, adSource, this, sdk);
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
        if (listener != null) {
            listener.adReceived(ad);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        if (listener != null) {
            listener.failedToReceiveAd(errorCode);
        }
    }

    @Override
    public void run() {
        // A missing array is treated like an empty one, so both reach the no-fill path.
        final JSONArray ads = JsonUtils.getJSONArray(response, NPStringFog.decode(""), new JSONArray());
        if (ads.length() > 0) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode(""));
            }

            // We succeeded, dispatch an ad response.
            final JSONObject ad = JsonUtils.getJSONObject(ads, 0, new JSONObject());
            // Only index 0 is processed; any further ads in the array are ignored.
            processAd(ad);
        } else {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logWarning(NPStringFog.decode(""));
            }

            // If we did not receive valid data or received no ads, then notify the listener
            Utils.maybeHandleNoFillResponseForPublisher(zone.getId(), zone.getFormat(), response, sdk);
            // The 204 failure is reported after the no-fill handling runs with the zone's id,
            // format and the full response.
            failedToReceiveAd(204);
        }
    }
}
