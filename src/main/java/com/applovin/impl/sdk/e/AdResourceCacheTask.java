/*
 * Caches the media of a VAST ad so it can be shown from local copies, then marks the ad cached and
 * reports timing stats. After the base run step and cacheAdResources, run drives three stages: the
 * companion resource in loadDelimiters, the video media file in cacheImage and the HTML template
 * in cacheHtml. Each stage returns early if the task was cancelled, and each rewrites URIs or
 * content on the shared vastAd in place. In staged mode the caching order decides which stages run
 * before the listener is notified and which run after. Otherwise all stages run first and the
 * listener is notified once at the end.
 */
package com.applovin.impl.sdk.e;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.vast.VastAd;
import com.applovin.impl.vast.VastMediaFile;
import com.applovin.impl.vast.VastMediaInfo;
import com.applovin.impl.vast.VastVideo;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;

import obfuse.NPStringFog;

class AdResourceCacheTask extends BaseAdCacheTask {
    /**
     * The same ad passed to the superclass, kept with its VAST type so the stages can read and
     * rewrite its media.
     */
    private final VastAd vastAd;

    public AdResourceCacheTask(VastAd vastAd, com.applovin.impl.sdk.SdkContext sdk, AppLovinAdLoadListener listener) {
        super(NPStringFog.decode(""), vastAd, sdk, listener);
        this.vastAd = vastAd;
    }

    /**
     * Caches the companion resource. It needs shouldCacheCompanionAd, a companion and its resource
     * info; STATIC and HTML resources are cached, while IFRAME is only logged.
     */
    private void loadDelimiters() {
        if (wasCancelled()) {
            return;
        }

        if (vastAd.shouldCacheCompanionAd()) {
            VastVideo videoAd = vastAd.getCompanion();
            if (videoAd != null) {
                VastMediaInfo resourceInfo = videoAd.getResourceInfo();
                if (resourceInfo != null) {
                    String uri;
                    // A null URI is replaced by a fixed string, so the check below can still pass
                    // on the inline content alone.
                    Uri resourceUri = resourceInfo.getUri();
                    if (resourceUri != null) {
                        uri = resourceUri.toString();
                    } else {
                        uri = NPStringFog.decode("");
                    }
                    String html = resourceInfo.getContent();
                    // Proceeds when there is either a valid URL or non-empty content. For example,
                    // an HTML resource with no URL but inline markup passes.
                    if (URLUtil.isValidUrl(uri) || StringUtils.isValidString(html)) {
                        VastMediaInfo.ResourceType type = resourceInfo.getType();
                        if (type == VastMediaInfo.ResourceType.STATIC) {
                            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                                logDebug(NPStringFog.decode("") + uri + NPStringFog.decode(""));
                            }

                            // STATIC resources are downloaded with no resource prefixes. On
                            // success the URI is swapped and the companion flagged cached; on a
                            // null result the remote URI stays.
                            resourceUri = cacheAndGetUriNoStats(uri, Collections.emptyList(), false);
                            if (resourceUri != null) {
                                // Point the resource at the cached URI.
                                resourceInfo.setUri(resourceUri);
                                vastAd.setCompanionCached(true);
                            } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
                                logError(NPStringFog.decode(""));
                            }

                        } else if (resourceInfo.getType() == VastMediaInfo.ResourceType.HTML) {
                            String resourceSnippet;
                            // With no URI string the inline content is cached; otherwise the URL
                            // is fetched, and an empty result returns without marking the
                            // companion cached.
                            if (!StringUtils.isValidString(uri)) {
                                // Treat the resource itself as the snippet to be cached.
                                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                                    logDebug(NPStringFog.decode("") + html);
                                }
                                resourceSnippet = html;

                            } else {
                                // Fetch the content behind the URL.
                                if (com.applovin.impl.sdk.Logger.isEnabled()) {
                                    logDebug(NPStringFog.decode("") + uri + NPStringFog.decode(""));
                                }
                                resourceSnippet = fetchString(uri);

                                // Treat the result as an HTML snippet.
                                if (StringUtils.isValidString(resourceSnippet)) {
                                    if (com.applovin.impl.sdk.Logger.isEnabled()) {
                                        logDebug(NPStringFog.decode(""));
                                    }
                                } else {
                                    if (com.applovin.impl.sdk.Logger.isEnabled()) {
                                        logError(NPStringFog.decode("") + uri);
                                    }
                                    return;
                                }
                            }

                            // Rewrites resource references inside the snippet using an empty
                            // prefix list and stores the rewritten markup as the resource content.
                            String updatedSnipped = cacheHtmlResources(resourceSnippet, Collections.emptyList(), vastAd);
                            resourceInfo.setContent(updatedSnipped);

                            vastAd.setCompanionCached(true);

                        } else if (resourceInfo.getType() == VastMediaInfo.ResourceType.IFRAME) {
                            if (com.applovin.impl.sdk.Logger.isEnabled())
                                logDebug(NPStringFog.decode(""));
                        }
                    } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
                        logWarning(NPStringFog.decode(""));
                    }

                } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
                    logError(NPStringFog.decode(""));
                }

            } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode(""));
            }

        } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode(""));
        }
    }

    /**
     * Caches the video media file only when shouldCacheVideo holds and a creative, a media file
     * and its URI all exist. On failure the media file keeps its remote URI.
     */
    private void cacheImage() {
        if (wasCancelled()) {
            return;
        }

        if (vastAd.shouldCacheVideo()) {
            if (vastAd.getCreative() != null) {
                VastMediaFile staticResource = vastAd.getMediaFile();
                if (staticResource != null) {
                    final Uri uri = staticResource.getUri();
                    if (uri != null) {
                        final Uri cachedUri = cacheAndGetUri(uri.toString(), Collections.emptyList(), false);
                        if (cachedUri != null) {
                            if (com.applovin.impl.sdk.Logger.isEnabled())
                                logDebug(NPStringFog.decode("") + cachedUri);

                            // Apply the replacement URI to the VAST response.
                            staticResource.setUri(cachedUri);
                        } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
                            logError(NPStringFog.decode("") + staticResource);
                        }
                    }
                }
            }
        } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode(""));
        }
    }

    /**
     * Takes the template from its URL when one is set, reading it through the cache with the ad's
     * resource prefixes, or else uses the inline template. Only non-empty HTML is rewritten and
     * stored back.
     */
    private void cacheHtml() {
        if (wasCancelled()) {
            return;
        }

        String html;
        if (vastAd.getHtmlTemplateUrl() != null) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode("") + vastAd.getHtmlTemplateUrl() + NPStringFog.decode(""));
            }

            // The cached file's contents become the HTML used below.
            html = cacheAndReadFile(vastAd.getHtmlTemplateUrl().toString(), vastAd.getResourcePrefixes());
        } else {
            html = vastAd.getHtmlTemplate();
        }

        if (StringUtils.isValidString(html)) {
            // Rewrite inner resources with locally cached files.
            String updatedAdm = cacheHtmlResources(html, this.vastAd.getResourcePrefixes(), this.vastAd);

            // The rewritten template replaces the original on the ad.
            vastAd.setHtmlTemplate(updatedAdm);

            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode("") + vastAd.getHtmlTemplate() + NPStringFog.decode("") + vastAd.getAdIdNumber());
            }
        } else if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode(""));
        }
    }

    @Override
    void notifyLoadFailed() {
        vastAd.getTracker().endSession();

        super.notifyLoadFailed();
    }

    @Override
    void notifyAdReceived() {
        vastAd.getTracker().signalLoaded();

        super.notifyAdReceived();
    }

    @Override
    public void run() {
        super.run();

        // Staged example: with COMPANION_AD_FIRST and no early notify, the order is
        // cacheAdResources, companion, HTML, notify, video. With the other order it is
        // cacheAdResources, video, notify, companion, HTML. With early notify, the listener hears
        // right after cacheAdResources.
        if (vastAd.shouldCacheInStages()) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {
                logDebug(NPStringFog.decode("") + ad.getAdIdNumber() + NPStringFog.decode(""));
            }

            // First, load media resources.
            cacheAdResources();

            if (vastAd.shouldNotifyBeforeStages()) notifyAdReceived();

            if (vastAd.getCachingOrder() == VastAd.CachingOrder.COMPANION_AD_FIRST) {
                loadDelimiters();
                cacheHtml();

            } else {
                cacheImage();
            }

            // This check mirrors the earlier one, so the staged path notifies exactly once.
            if (!vastAd.shouldNotifyBeforeStages()) notifyAdReceived();

            if (vastAd.getCachingOrder() == VastAd.CachingOrder.COMPANION_AD_FIRST) {
                cacheImage();
            } else {
                loadDelimiters();
                cacheHtml();
            }

        } else {
            if (com.applovin.impl.sdk.Logger.isEnabled())
                logDebug(NPStringFog.decode("") + ad.getAdIdNumber() + NPStringFog.decode(""));
            cacheAdResources();
            loadDelimiters();
            cacheImage();
            cacheHtml();

            notifyAdReceived();
        }

        if (com.applovin.impl.sdk.Logger.isEnabled()) logDebug(NPStringFog.decode("") + vastAd.getAdIdNumber());
        // Measured from the ad's creation time rather than the task start. For example, an ad
        // created 1,500 ms ago reports 1,500 even if caching took less.
        long adCacheTimeMs = System.currentTimeMillis() - vastAd.getCreatedAtMillis();
        com.applovin.impl.sdk.stats.StatsTracker.trackAdCached(vastAd, sdk);
        com.applovin.impl.sdk.stats.StatsTracker.trackCacheDuration(adCacheTimeMs, vastAd, sdk);

        recordStats(vastAd);

        // The ad is marked cached only after its stats are recorded, and the task leaves the queue
        // last.
        vastAd.markCached();

        removeFromQueue();
    }
}
