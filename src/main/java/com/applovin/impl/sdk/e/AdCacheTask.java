/*
 * Caches an HTML ad's images, HTML resources and video, tells the load listener that the ad
 * arrived, and records cache statistics. run first lets the base task subscribe to ad-shown
 * events. It then picks one of three orders of caching and notification, based on the
 * precached-video flag and the cache-only flag, and finally unsubscribes. Both setters take effect
 * only if called before run.
 */
package com.applovin.impl.sdk.e;

import android.net.Uri;

import com.applovin.impl.sdk.stats.StatsTracker;
import com.applovin.sdk.AppLovinAdLoadListener;

import obfuse.NPStringFog;

public class AdCacheTask extends BaseAdCacheTask {

    /**
     * Same object as the base class's ad field, kept with its HTML type so the HTML and video
     * accessors are available.
     */
    private final com.applovin.impl.sdk.ad.HtmlAdData htmlAd;

    private boolean notifyOnFinish;
    private boolean cacheOnly;

    public AdCacheTask(com.applovin.impl.sdk.ad.HtmlAdData ad, com.applovin.impl.sdk.SdkContext sdk, AppLovinAdLoadListener listener) {
        super(NPStringFog.decode(""), ad, sdk, listener);
        htmlAd = ad;
    }

    @Override
    public void run() {

        // Subscribes to ad-shown events before any caching, so a matching mediated ad shown
        // mid-way can cancel the steps below.
        super.run();

        final boolean isVideoPrecached = htmlAd.isVideoPrecached();

        final boolean isOnlyCachingAd = cacheOnly;

        // Either flag leads to a branch that notifies the listener before the video is cached.
        if (isVideoPrecached || isOnlyCachingAd) {
            if (com.applovin.impl.sdk.Logger.isEnabled())
                logDebug(NPStringFog.decode("") + htmlAd.getAdIdNumber() + NPStringFog.decode(""));

            cacheAdResources();

            // With a precached video, notifyOnFinish true notifies before the HTML is cached and
            // false notifies after it. In both cases the video is cached last.
            if (isVideoPrecached) {

                if (notifyOnFinish)
                    notifyAdReceived();

                cacheHtml();

                if (!notifyOnFinish)
                    notifyAdReceived();

                cacheVideoUrl();

            } else {

                // Cache-only without a precached video: the listener is told before the HTML is
                // cached, and the video is never cached.
                notifyAdReceived();

                cacheHtml();
            }

        } else {

            // Default path: every resource, including the video, is cached before the listener is
            // notified.
            if (com.applovin.impl.sdk.Logger.isEnabled())
                logDebug(NPStringFog.decode("") + htmlAd.getAdIdNumber() + NPStringFog.decode(""));

            cacheAdResources();

            cacheHtml();

            cacheVideoUrl();

            notifyAdReceived();
        }

        // Elapsed time from ad creation to the end of caching; for example, created at 1000 ms and
        // finished at 4500 ms gives 3500 ms.
        final long cacheLoadDuration = System.currentTimeMillis() - htmlAd.getCreatedAtMillis();
        StatsTracker.trackAdCached(htmlAd, sdk);
        StatsTracker.trackCacheDuration(cacheLoadDuration, htmlAd, sdk);

        recordStats(htmlAd);

        // Removes the ad-shown listener that the base run added.
        removeFromQueue();
    }

    private void cacheHtml() {

        if (com.applovin.impl.sdk.Logger.isEnabled())
            logDebug(NPStringFog.decode(""));

        String prerendered = htmlAd.getHtmlSource();

        // Rewrites resource URLs to cached file URIs. On cancel, abort or a URL with no closing
        // delimiter, the original HTML comes back unchanged.
        prerendered = cacheHtmlResources(prerendered, htmlAd.getResourcePrefixes(), htmlAd);
        htmlAd.setHtmlSource(prerendered);

        // Set even when cacheHtmlResources returned the HTML unchanged.
        htmlAd.setHtmlCached(true);

        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode("") + htmlAd.getAdIdNumber());
            sdk.getLogger().debug(getTag(), NPStringFog.decode("") + htmlAd.getHtmlSource());
        }
    }

    private void cacheVideoUrl() {

        // Skips the video once a matching mediated ad has been shown or a required HTML resource
        // has failed.
        if (wasCancelled())
            return;

        final String remoteVideoUrl = htmlAd.getVideoUrl();

        // A null result leaves the remote URL, the video URI and the cached flag untouched.
        final Uri cachedVideoUri = cacheUrl(remoteVideoUrl);
        if (cachedVideoUri != null) {

            if (htmlAd.isVideoUrlInHtml()) {

                String html = htmlAd.getHtmlSource();
                // Only the first match of the ad's video regex is replaced with the local URI.
                html = html.replaceFirst(htmlAd.getHtmlVideoUrlRegex(), cachedVideoUri.toString());
                htmlAd.setHtmlSource(html);

                if (com.applovin.impl.sdk.Logger.isEnabled())
                    logDebug(NPStringFog.decode(""));
            }

            htmlAd.markVideoCached();

            htmlAd.setVideoUri(cachedVideoUri);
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
