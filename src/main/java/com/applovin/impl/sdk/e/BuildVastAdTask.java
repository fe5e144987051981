/*
 * Merges every response collected on the shared AdContext, in list order, into one VastAd, then
 * validates it. Each parse call receives the result built so far, and each string lookup gets the
 * current value as its fallback, so later responses can add to or replace earlier data. On success
 * the ad's tracker session starts and an AdResourceCacheTask is queued. Otherwise the listener
 * gets the VastUtils error with code -6.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.vast.AdContext;
import com.applovin.impl.vast.ErrorCode;
import com.applovin.impl.vast.VastAd;
import com.applovin.impl.vast.VastAdList;
import com.applovin.impl.vast.VastCreative;
import com.applovin.impl.vast.VastTextPair;
import com.applovin.impl.vast.VastTrackingEvent;
import com.applovin.impl.vast.VastUtils;
import com.applovin.impl.vast.VastVideo;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdType;

import java.util.HashSet;

import obfuse.NPStringFog;

class BuildVastAdTask extends BaseAdTask {

    private final AppLovinAdLoadListener listener;
    private final AdContext context;

    BuildVastAdTask(AdContext ctx, AppLovinAdLoadListener listener, com.applovin.impl.sdk.SdkContext sdk) {
        super(NPStringFog.decode(""), sdk);

        this.listener = listener;
        this.context = ctx;
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.Logger.isEnabled()) {
            logDebug(NPStringFog.decode(""));
        }


        // Set capacities follow the number of responses. Using sets means trackers that are equal
        // under VastTrackingEvent's equality are kept once across the whole chain.
        final int wrappersSize = context.getWrappers().size();

        final HashSet<VastTrackingEvent> impressionTrackers = new HashSet<>(wrappersSize);
        final HashSet<VastTrackingEvent> otherTrackers = new HashSet<>(wrappersSize);

        // Both click URLs start from the same fixed value. Each response's lookup gets the current
        // value back as its fallback.
        String clickDestinationUrl = NPStringFog.decode("");
        String clickTrackingUrl = clickDestinationUrl;

        VastTextPair description = null;
        VastCreative creative = null;
        VastVideo video = null;
        VastAdList adList = null;


        // Merge the data of every collected response into a single ad
        for (final com.applovin.impl.sdk.utils.XmlNode wrapper : context.getWrappers()) {
            // Wrapper and inline responses keep their data under different child elements. A
            // response missing that child is logged and skipped.
            final com.applovin.impl.sdk.utils.XmlNode content = wrapper.getChild(VastUtils.hasWrapper(wrapper)
                    ? NPStringFog.decode("")
                    : NPStringFog.decode(""));
            if (content == null) {
                if (com.applovin.impl.sdk.Logger.isEnabled()) {

                    logError(NPStringFog.decode("") + wrapper);
                }

                continue;
            }

            final com.applovin.impl.sdk.utils.XmlNode descriptionNode = content.getChild(NPStringFog.decode(""));
            if (descriptionNode != null) {
                // The description parsed so far is passed in, so a later response's node can be
                // combined with earlier ones.
                description = VastTextPair.parse(descriptionNode, description, sdk);
            }

            clickDestinationUrl = VastUtils.getStringValue(content, NPStringFog.decode(""), clickDestinationUrl);
            clickTrackingUrl = VastUtils.getStringValue(content, NPStringFog.decode(""), clickTrackingUrl);

            // Impression trackers come both from direct children and from a nested element found
            // by findChild; both feed the same set.
            VastUtils.addTrackers(content.getChildren(NPStringFog.decode("")), impressionTrackers, context, sdk);

            final com.applovin.impl.sdk.utils.XmlNode trackersNode = content.findChild(NPStringFog.decode(""));
            if (trackersNode != null) {
                VastUtils.addTrackers(trackersNode.getChildren(NPStringFog.decode("")), impressionTrackers, context, sdk);
            }

            final com.applovin.impl.sdk.utils.XmlNode adListNode = content.getChild(NPStringFog.decode(""));
            if (adListNode != null) {

                adList = VastAdList.parse(adListNode, adList, context, sdk);
            }

            // Another group of tracker children goes to the second set, which the builder later
            // receives as error trackers.
            VastUtils.addTrackers(content.getChildren(NPStringFog.decode("")), otherTrackers, context, sdk);

            final com.applovin.impl.sdk.utils.XmlNode containerNode = content.findChild(NPStringFog.decode(""));
            if (containerNode != null) {
                // Each child of the container holds either an element parsed as the creative or a
                // wrapper whose inner node is parsed as the video. A child with neither is logged
                // and ignored.
                for (final com.applovin.impl.sdk.utils.XmlNode childNode : containerNode.getChildren()) {
                    final com.applovin.impl.sdk.utils.XmlNode creativeNode = childNode.findChild(NPStringFog.decode(""));

                    if (creativeNode != null) {

                        creative = VastCreative.parse(creativeNode, creative, context, sdk);
                    } else {

                        final com.applovin.impl.sdk.utils.XmlNode videoContainerNode = childNode.getChild(NPStringFog.decode(""));

                        if (videoContainerNode != null) {
                            final com.applovin.impl.sdk.utils.XmlNode videoNode = videoContainerNode.getChild(NPStringFog.decode(""));

                            if (videoNode != null) {
                                video = VastVideo.parse(videoNode, video, context, sdk);
                            }
                        } else {
                            if (com.applovin.impl.sdk.Logger.isEnabled()) {

                                logError(NPStringFog.decode("") + childNode);
                            }
                        }
                    }
                }
            }
        }

        // The builder copies the request's data, extra data, source and creation time into the ad.
        final VastAd vastAd = new VastAd.Builder()
                .setSdk(sdk)
                .setData(context.getData())
                .setExtraData(context.getExtraData())
                .setSource(context.getSource())
                .setCreationTimeMs(context.getCreationTimeMs())
                .setClickDestinationUrl(clickDestinationUrl)
                .setClickTrackingUrl(clickTrackingUrl)
                .setDescription(description)
                .setCreative(creative)
                .setCompanion(video)
                .setContainer(adList)
                .setImpressionTrackers(impressionTrackers)
                .setContainer(adList)
                .setErrorTrackers(otherTrackers)
                .build();

        // A null code means the merged ad passed the VastUtils checks.
        final ErrorCode errorCode = VastUtils.checkAdError(vastAd);

        if (errorCode == null) {
            if (com.applovin.impl.sdk.Logger.isEnabled()) {

                logDebug(NPStringFog.decode("") + vastAd);
            }

            vastAd.getTracker().startSession();

            final AdResourceCacheTask cache = new AdResourceCacheTask(vastAd, sdk, listener);

            // QueueType.h is the default. With CACHE_BY_AD_TYPE on, REGULAR ads go to f and
            // INCENTIVIZED ads go to g; any other type stays on h.
            TaskManager.QueueType priority = TaskManager.QueueType.h;

            if (sdk.getSetting(com.applovin.impl.sdk.c.SettingKeys.CACHE_BY_AD_TYPE).booleanValue()) {
                if (vastAd.getType() == AppLovinAdType.REGULAR) {

                    priority = TaskManager.QueueType.f;
                } else if (vastAd.getType() == AppLovinAdType.INCENTIVIZED) {

                    priority = TaskManager.QueueType.g;
                }
            }

            sdk.getTaskManager().execute(cache, priority);
            return;
        }

        VastUtils.notifyAdLoadFailed(context, listener, errorCode, -6, sdk);
    }
}
