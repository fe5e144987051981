/*
 * Wraps a raw ad JSON object in an HtmlAdData and passes it to an AdCacheTask along with the load
 * listener. Two boolean flags read from the ad object set the cache task's notify-on-finish and
 * cache-only modes. When the CACHE_BY_AD_TYPE setting is on, regular and incentivized
 * interstitials go to their own queues, f and g; every other ad goes to queue h.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import obfuse.NPStringFog;

import org.json.JSONObject;

class ProcessHtmlAdTask extends BaseAdTask {
    private final AppLovinAdLoadListener listener;

    private final JSONObject adObject;
    private final JSONObject fullResponse;

    private final com.applovin.impl.sdk.ad.AdSource adSource;


    ProcessHtmlAdTask(final JSONObject ad, final JSONObject extra, final com.applovin.impl.sdk.ad.AdSource source, final AppLovinAdLoadListener listener, final com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);
        this.adObject = ad;
        this.fullResponse = extra;
        this.adSource = source;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode(""));
        }

        final com.applovin.impl.sdk.ad.HtmlAdData info =
                new com.applovin.impl.sdk.ad.HtmlAdData(
                        adObject,
                        fullResponse,
                        adSource,
                        sdk);

        // A missing key reads as false, so cache-only mode is off unless the ad object turns it
        // on.
        final boolean isVideoStream = JsonUtils.getBoolean(adObject, NPStringFog.decode(""), false);
        // A missing key reads as true, so by default the cache task notifies when it finishes.
        final boolean fullyProcessed = JsonUtils.getBoolean(adObject, NPStringFog.decode(""), true);

        final AdCacheTask start = new AdCacheTask(info, sdk, listener);
        start.setNotifyOnFinish(fullyProcessed);
        start.setCacheOnly(isVideoStream);

        // This is the fallback queue. With the setting off, or for any ad that is not an
        // interstitial of the two listed types, the task stays on h.
        TaskManager.QueueType priority = TaskManager.QueueType.h;

        if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.CACHE_BY_AD_TYPE).booleanValue()) {
            if (info.getSize() == AppLovinAdSize.INTERSTITIAL && info.getType() == AppLovinAdType.REGULAR) {

                priority = TaskManager.QueueType.f;
            } else if (info.getSize() == AppLovinAdSize.INTERSTITIAL && info.getType() == AppLovinAdType.INCENTIVIZED) {

                priority = TaskManager.QueueType.g;
            }
        }

        // Each queue runs one task at a time, so the chosen queue decides which other cache tasks
        // this one waits behind.
        sdk.getTaskManager().execute(start, priority);
    }
}
