package com.applovin.impl.sdk.e;

import android.net.Uri;

import com.applovin.impl.sdk.stats.StatsTracker;
import com.applovin.sdk.AppLovinAdLoadListener;

import obfuse.NPStringFog;

public class AdCacheTask extends BaseAdCacheTask {

    private final com.applovin.impl.sdk.ad.HtmlAdData ad3;

    private boolean notifyOnFinish;
    private boolean cacheOnly;

    public AdCacheTask(com.applovin.impl.sdk.ad.HtmlAdData ad, com.applovin.impl.sdk.SdkContext sdk, AppLovinAdLoadListener listener) {
        super(NPStringFog.decode(""), ad, sdk, listener);
        ad3 = ad;
    }

    @Override
    public void run() {

        super.run();

        final boolean isVideoPrecached = ad3.isVideoPrecached();

        final boolean isOnlyCachingAd = cacheOnly;

        if (isVideoPrecached || isOnlyCachingAd) {
            if (com.applovin.impl.sdk.Logger.isEnabled())
                logDebug(NPStringFog.decode("") + ad3.getAdIdNumber() + NPStringFog.decode(""));

            cacheAdResources();

            if (isVideoPrecached) {

                if (notifyOnFinish)
                    notifyAdReceived();

                cacheHtml();

                if (!notifyOnFinish)
                    notifyAdReceived();

                cacheVideoUrl();

            } else {

                notifyAdReceived();

                cacheHtml();
            }

        } else {

            if (com.applovin.impl.sdk.Logger.isEnabled())
                logDebug(NPStringFog.decode("") + ad3.getAdIdNumber() + NPStringFog.decode(""));

            cacheAdResources();

            cacheHtml();

            cacheVideoUrl();

            notifyAdReceived();
        }

        final long cacheLoadDuration = System.currentTimeMillis() - ad3.getCreatedAtMillis();
        StatsTracker.trackAdCached(ad3, sdk);
        StatsTracker.trackCacheDuration(cacheLoadDuration, ad3, sdk);

        recordStats(ad3);

        removeFromQueue();
    }

    private void cacheHtml() {

        if (com.applovin.impl.sdk.Logger.isEnabled())
            logDebug(NPStringFog.decode(""));

        String prerendered = ad3.getHtmlSource();

        prerendered = cacheHtmlResources(prerendered, ad3.getResourcePrefixes(), ad3);
        ad3.setHtmlSource(prerendered);

        ad3.setHtmlCached(true);

        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode("") + ad3.getAdIdNumber());
            sdk.getLogger().debug(getTag(), NPStringFog.decode("") + ad3.getHtmlSource());
        }
    }

    private void cacheVideoUrl() {

        if (wasCancelled())
            return;

        final String remoteVideoUrl = ad3.getVideoUrl();

        final Uri cachedVideoUri = cacheUrl(remoteVideoUrl);
        if (cachedVideoUri != null) {

            if (ad3.isVideoUrlInHtml()) {

                String html = ad3.getHtmlSource();
                html = html.replaceFirst(ad3.getHtmlVideoUrlRegex(), cachedVideoUri.toString());
                ad3.setHtmlSource(html);

                if (com.applovin.impl.sdk.Logger.isEnabled())
                    logDebug(NPStringFog.decode(""));
            }

            ad3.markVideoCached();

            ad3.setVideoUri(cachedVideoUri);
        }
    }

    /**
    Sets whether the listener is notified before the HTML is cached when the video is precached.

    @param notifyOnFinish
    */
    public void setNotifyOnFinish(boolean notifyOnFinish) {
        this.notifyOnFinish = notifyOnFinish;
    }

    /**
    Sets whether only the HTML is cached, without the video, when the video is not precached.
     */
    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }
}
