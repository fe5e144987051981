/*
 * Helpers for VAST ads. They check whether a parsed ad has media or companion content, walk the
 * wrapper XML nodes to collect tracking events, and expand and fire tracking URLs as GET
 * postbacks. Events go from XML nodes through VastTrackingEvent.parse into sets, or into maps
 * keyed by an attribute value. fireTrackers then expands each URL's tokens and sends it through
 * the SDK's request dispatcher. The only shared static state is one date formatter and one
 * clock-seeded Random, both used each time a URL is expanded.
 */
package com.applovin.impl.vast;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

public class VastUtils {
    /**
     * Shared by every URL expansion; currentTimestamp resets its time zone to the device default
     * before each use.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat(NPStringFog.decode(""), Locale.US);
    /**
     * Seeded once from the time the class loads, then reused for every cache-buster value.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * Replaces tokens in the URL in turn: the numeric error code under two tokens, the formatted
     * offset when the offset is not negative, the video URI when one is given, a random
     * cache-buster and the current timestamp; then it parses the result. An invalid URL or any
     * exception gives null, and fireTrackers skips a null URL.
     */
    public static Uri expandTrackingUrl(String trackingUrl, long playbackOffsetMillis, Uri videoUri, ErrorCode errorCode, SdkContext sdk) {
        if (!URLUtil.isValidUrl(trackingUrl)) {
            if (Logger.isEnabled()) sdk.getLogger().error(NPStringFog.decode(""), NPStringFog.decode(""));
            return null;
        }

        try {
            // errorCode must not be null; a null here is caught below and turns the whole result
            // into null.
            String errorCodeString = Integer.toString(errorCode.getCode());
            String resultTrackingUrl = trackingUrl.replace(NPStringFog.decode(""), errorCodeString).replace(NPStringFog.decode(""), errorCodeString);

            // A negative offset, as fireErrorTrackers passes with -1, leaves the offset token as
            // it is.
            if (playbackOffsetMillis >= 0) {
                String playbackOffset = formatOffset(playbackOffsetMillis);
                resultTrackingUrl = resultTrackingUrl.replace(NPStringFog.decode(""), playbackOffset);
            }

            if (videoUri != null) {
                resultTrackingUrl = resultTrackingUrl.replace(NPStringFog.decode(""), videoUri.toString());
            }

            resultTrackingUrl = resultTrackingUrl.replace(NPStringFog.decode(""), randomCacheBuster());
            resultTrackingUrl = resultTrackingUrl.replace(NPStringFog.decode(""), currentTimestamp());

            return Uri.parse(resultTrackingUrl);
        } catch (Throwable th) {
            if (Logger.isEnabled()) sdk.getLogger().debug(NPStringFog.decode(""), NPStringFog.decode("") + trackingUrl, th);
        }

        return null;
    }

    public static ErrorCode checkAdError(VastAd ad) {
        // An ad is usable when it has at least one media file, or a companion with a URI or
        // non-empty content; a null return means no error.
        if (!(hasMediaFiles(ad) || hasCompanionResource(ad))) {
            return ErrorCode.NO_MEDIA;
        }

        return null;
    }

    private static String randomCacheBuster() {
        // [10000000...99999998]
        return Integer.toString(random.nextInt(89999999) + 10000000);
    }

    /**
     * Zero or less maps to a fixed string; otherwise the value is split into whole hours, minutes
     * within the hour and seconds within the minute, so 3725 gives 1, 2 and 5.
     */
    private static String formatOffset(long totalSeconds) {
        if (totalSeconds <= 0) return NPStringFog.decode("");
        long hours = TimeUnit.SECONDS.toHours(totalSeconds);
        long minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) % TimeUnit.MINUTES.toSeconds(1);
        long seconds = totalSeconds % TimeUnit.MINUTES.toSeconds(1);

        return String.format(Locale.US, NPStringFog.decode(""), hours, minutes, seconds);
    }

    /**
     * A missing creative, or a media file list that is null or empty, makes this false.
     */
    public static boolean hasMediaFiles(VastAd ad) {
        if (ad == null) return false;
        VastCreative creative = ad.getCreative();
        if (creative != null) {
            List<VastMediaFile> mediaFiles = creative.getMediaFiles();
            return (mediaFiles != null && !mediaFiles.isEmpty());
        }

        return false;
    }

    public static boolean hasCompanionResource(VastAd ad) {
        if (ad == null) return false;
        VastVideo companion = ad.getCompanion();
        if (companion != null) {
            VastMediaInfo resource = companion.getResourceInfo();
            // A companion counts only when its resource info has a URI or a valid content string.
            return (resource != null && (resource.getUri() != null || StringUtils.isValidString(resource.getContent())));
        }

        return false;
    }

    /**
     * Takes the last entry in the wrapper list and returns the text of its matching child, or null
     * when the list is empty or the child is missing; a null context throws.
     */
    public static String getNextWrapperUrl(AdContext vastAdData) {
        if (vastAdData == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        List<XmlNode> wrappers = vastAdData.getWrappers();
        int wrappersCount = vastAdData.getWrappers().size();
        if (wrappersCount > 0) {
            XmlNode wrapperNode = wrappers.get(wrappersCount - 1);
            XmlNode node = wrapperNode.findChild(NPStringFog.decode(""));
            if (node != null) {
                return node.getText();
            }
        }

        return null;
    }

    /**
     * Returns the child's text only when it is a valid string, so an empty element also falls back
     * to defaultValue.
     */
    public static String getStringValue(XmlNode topMostWrapper, String elementName, String defaultValue) {
        XmlNode node = topMostWrapper.getChild(elementName);
        if (node != null) {
            String value = node.getText();
            if (StringUtils.isValidString(value)) {
                return value;
            }
        }

        return defaultValue;
    }

    /**
     * Collects the trackers of every wrapper into one set, so events that compare equal collapse
     * into one; a null context gives null, which fireTrackers treats as nothing to fire.
     */
    private static Set<VastTrackingEvent> parseTrackers(final AdContext adData, SdkContext sdk) {
        if (adData == null) return null;

        final List<XmlNode> wrappers = adData.getWrappers();
        final Set<VastTrackingEvent> result = new HashSet<>(wrappers.size());

        for (XmlNode wrapperNode : wrappers) {
            // A second child name is tried when the first is absent.
            XmlNode trackingEventsNode = wrapperNode.findChild(NPStringFog.decode(""));
            if (trackingEventsNode == null) {
                trackingEventsNode = wrapperNode.findChild(NPStringFog.decode(""));
            }

            final List<XmlNode> impressionNodes;
            // Trackers are read from the found child node, otherwise from the wrapper node itself
            if (trackingEventsNode != null) {
                impressionNodes = trackingEventsNode.getChildren(NPStringFog.decode(""));
            } else {
                impressionNodes = wrapperNode.getChildren(NPStringFog.decode(""));
            }

            parseTrackerList(result, impressionNodes, adData, sdk);
        }

        if (Logger.isEnabled()) sdk.getLogger().debug(NPStringFog.decode(""), NPStringFog.decode("") + result.size() + NPStringFog.decode("") + result);

        return result;
    }

    public static void notifyAdLoadFailed(AdContext vastAdData,
                                          final AppLovinAdLoadListener listener,
                                          ErrorCode errorCode, int errorCallbackCode,
                                          SdkContext sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        // The listener is told of the failure before the error trackers are parsed and fired; a
        // null listener is skipped.
        if (listener != null) {
            listener.failedToReceiveAd(errorCallbackCode);
        }

        //fire the error trackers.
        Set<VastTrackingEvent> errorTrackingUrls = parseTrackers(vastAdData, sdk);
        fireErrorTrackers(errorTrackingUrls, errorCode, sdk);
    }

    /**
     * Groups the tracking nodes under the top-most wrapper's child by an attribute value. A new
     * key gets a fresh set and a known key adds to its existing set. Nodes without the attribute
     * are logged and skipped, and a null wrapper or map is logged and leaves everything unchanged.
     */
    public static void parseKeyedTrackers(XmlNode topMostWrapper, Map<String, Set<VastTrackingEvent>> result, AdContext adData, SdkContext sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        if (topMostWrapper == null) {
            if (Logger.isEnabled())
                sdk.getLogger().error(NPStringFog.decode(""), NPStringFog.decode(""));
            return;
        }

        if (result == null) {
            if (Logger.isEnabled())
                sdk.getLogger().error(NPStringFog.decode(""), NPStringFog.decode(""));
            return;
        }

        XmlNode trackingEventsNode = topMostWrapper.getChild(NPStringFog.decode(""));
        if (trackingEventsNode == null) return;

        List<XmlNode> trackingNodes = trackingEventsNode.getChildren(NPStringFog.decode(""));
        if (trackingNodes == null) return;

        for (XmlNode trackingNode : trackingNodes) {
            String eventType = trackingNode.getAttributes().get(NPStringFog.decode(""));
            if (StringUtils.isValidString(eventType)) {
                VastTrackingEvent trackingEvent = VastTrackingEvent.parse(trackingNode, adData, sdk);
                if (trackingEvent != null) {
                    Set<VastTrackingEvent> existingTrackersEventSet = result.get(eventType);
                    if (existingTrackersEventSet != null) {
                        existingTrackersEventSet.add(trackingEvent);
                    } else {
                        Set<VastTrackingEvent> newTrackersSet = new HashSet<>();
                        newTrackersSet.add(trackingEvent);
                        result.put(eventType, newTrackersSet);
                    }
                }
            } else {
                if (Logger.isEnabled())
                    sdk.getLogger().error(NPStringFog.decode(""), NPStringFog.decode("") + trackingNode);
            }
        }
    }

    /**
     * Adds each parsed event to result and returns that same set; a null node list leaves it
     * untouched.
     */
    private static Set<VastTrackingEvent> parseTrackerList(Set<VastTrackingEvent> result,
                                                           List<XmlNode> trackerNodes, AdContext adData, SdkContext sdk) {
        if (trackerNodes != null) {
            for (XmlNode trackerNode : trackerNodes) {
                VastTrackingEvent trackingEvent = VastTrackingEvent.parse(trackerNode, adData, sdk);
                if (trackingEvent != null) {
                    result.add(trackingEvent);
                }
            }
        }

        return result;
    }

    /**
     * Works like parseTrackerList, but it requires an SDK, and it logs and returns on a null list
     * or set instead of skipping silently.
     */
    public static void addTrackers(List<XmlNode> trackingEventNodes,
                                   Set<VastTrackingEvent> result,
                                   AdContext adData,
                                   SdkContext sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        if (trackingEventNodes == null) {
            if (Logger.isEnabled())
                sdk.getLogger().error(NPStringFog.decode(""), NPStringFog.decode(""));
            return;
        }

        if (result == null) {
            if (Logger.isEnabled())
                sdk.getLogger().error(NPStringFog.decode(""), NPStringFog.decode(""));
            return;
        }

        for (XmlNode trackingEventNode : trackingEventNodes) {
            VastTrackingEvent trackingEvent = VastTrackingEvent.parse(trackingEventNode, adData, sdk);
            if (trackingEvent != null) {
                result.add(trackingEvent);
            }
        }
    }

    public static void fireTrackers(Set<VastTrackingEvent> trackers, long playbackPositionMills, Uri videoUri, ErrorCode errorCode, SdkContext sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        if (trackers == null || trackers.isEmpty()) return;

        // Each tracker is expanded on its own; one that fails to expand is skipped, and the rest
        // are still sent as GET postbacks.
        for (VastTrackingEvent tracker : trackers) {
            Uri trackingUrl = expandTrackingUrl(tracker.getUrl(), playbackPositionMills, videoUri, errorCode, sdk);
            if (trackingUrl != null) {
                sdk.getRequestDispatcher().dispatch((com.applovin.impl.sdk.network.PostbackRequest) com.applovin.impl.sdk.network.PostbackRequest.postbackBuilder(sdk)
                        .setUrl(trackingUrl.toString())
                        .setHttpMethod("GET")
                        .build(), false);
            }
        }
    }

    // This does not take into account media player's offset
    public static void fireErrorTrackers(Set<VastTrackingEvent> errorTrackers, ErrorCode errorCode, SdkContext sdk) {
        // With -1 the offset token is left unexpanded, and no video URI is substituted.
        fireTrackers(errorTrackers, -1, null, errorCode, sdk);
    }

    public static void fireDefaultTrackers(Set<VastTrackingEvent> trackingUrls, SdkContext sdk) {
        // UNSPECIFIED is passed so that the error-code tokens in these URLs still get a value.
        fireTrackers(trackingUrls, -1, null, ErrorCode.UNSPECIFIED, sdk);
    }

    public static boolean hasWrapper(XmlNode node) {
        if (node == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        // Returns whether a matching child node exists; a null node throws instead of returning
        // false.
        XmlNode childNode = node.findChild(NPStringFog.decode(""));
        return (childNode != null);
    }

    public static boolean hasInLine(XmlNode node) {
        if (node == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        XmlNode childNode = node.findChild(NPStringFog.decode(""));
        return (childNode != null);
    }

    private static String currentTimestamp() {
        // The time zone is reset on every call, so the timestamp follows changes to the device's
        // default zone.
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(new Date());
    }
}
