/*
 * Holds an ad's VAST content after its wrappers and inline response are merged, built once through
 * the nested Builder. After construction only the HTML template and the two caching flags change,
 * and they are volatile so writes on one thread are seen on others. Tracker lookup depends on the
 * phase. Impression and error sets come straight from the responses; the rest come from the
 * creative's or the companion's trackers, keyed by event name. Caching choices (whether to cache,
 * in which order, in stages) are read from the ad's JSON, each with a default.
 */
package com.applovin.impl.vast;

import android.net.Uri;

import com.applovin.impl.sdk.ad.AdData;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A VAST ad: the ad's data with what its VAST responses (the wrappers and the inline ad) hold, merged:
 * the linear creative, the companion, the verifications and the trackers of each phase.
 */
public class VastAd extends AdData {
    /** When trackers fire. */
    public enum TrackingPhase {
        IMPRESSION,
        CLICK,
        VIDEO,
        POST_VIDEO,
        ERROR
    }

    /** Which of the two caching stages comes first when the ad is cached in stages. */
    public enum CachingOrder {
        COMPANION_AD_FIRST,
        VIDEO_FIRST
    }

    private final long creationTimeMs;
    private final String clickDestinationUrl;
    private final String clickTrackingUrl;
    private final VastTextPair description;
    private final VastCreative creative;
    private final VastVideo companion;
    private final VastAdList container;
    /**
     * These sets are returned as they are by getTrackingEvents, not copied, so callers share them
     * with the ad.
     */
    private final Set<VastTrackingEvent> impressionTrackers;
    private final Set<VastTrackingEvent> errorTrackers;
    /**
     * volatile so a template set by one thread is seen by readers on other threads without
     * locking.
     */
    private volatile String html;
    private volatile boolean companionCached;
    private volatile boolean cached;

    private VastAd(Builder builder) {
        // The superclass receives the data and source first. The inherited adObject read below
        // comes from that call.
        super(builder.data, builder.extraData, builder.source, builder.sdk);
        creationTimeMs = builder.creationTimeMs;
        clickDestinationUrl = builder.clickDestinationUrl;
        clickTrackingUrl = builder.clickTrackingUrl;
        description = builder.description;
        creative = builder.creative;
        companion = builder.companion;
        container = builder.container;
        impressionTrackers = builder.impressionTrackers;
        errorTrackers = builder.errorTrackers;
        // The first template comes from the html_template key of the ad's JSON, or null.
        // setHtmlTemplate may replace it later.
        html = JsonUtils.getString(adObject, "html_template", null);
    }

    /**
     * The trackers of the phase: the impression and error trackers of the responses, or those of
     * the events named, the creative's (video and click) or the companion's (post video).
     */
    public Set<VastTrackingEvent> getTrackingEvents(TrackingPhase phase, String event) {
        // A single event name is wrapped in an array, so both overloads share one lookup.
        return getTrackingEvents(phase, new String[] {event});
    }

    public Set<VastTrackingEvent> getTrackingEvents(TrackingPhase phase, String[] events) {
        // These two phases ignore the event names and return the ad's own sets, not copies.
        if (phase == TrackingPhase.IMPRESSION) return impressionTrackers;
        if (phase == TrackingPhase.ERROR) return errorTrackers;

        // Every phase but POST_VIDEO uses the creative's map, and POST_VIDEO uses the companion's.
        // A missing creative or companion gives an empty set.
        Map<String, Set<VastTrackingEvent>> byKey = phase != TrackingPhase.POST_VIDEO
                ? (creative != null ? creative.getTrackersByKey() : null)
                : (companion != null ? companion.getTrackersByKey() : null);
        // A fresh set merges the events, so equal trackers under several names count once. Two
        // names with one distinct tracker each give two.
        Set<VastTrackingEvent> trackers = new HashSet<>();
        if (byKey != null) {
            for (String event : events) {
                Set<VastTrackingEvent> ofEvent = byKey.get(event);
                if (ofEvent != null) trackers.addAll(ofEvent);
            }
        }
        return trackers;
    }

    /** The ad's measurement tracker. */
    public synchronized com.applovin.impl.sdk.adsession.OmidVideoTracker getTracker() {
        if (tracker == null) tracker = new com.applovin.impl.sdk.adsession.OmidVideoTracker(this);
        return (com.applovin.impl.sdk.adsession.OmidVideoTracker) tracker;
    }

    @Override
    public com.applovin.impl.sdk.adsession.AdSessionTracker getAdSessionTracker() {
        return getTracker();
    }

    /** Seconds into the video after which it may be skipped, or -1 when it may not. */
    public float getSkipOffset() {
        // -1 also when there is no creative, so callers test for a negative offset.
        return creative != null ? creative.getSkipOffset() : -1;
    }

    public VastCreative getCreative() {
        return creative;
    }

    /** The companion. */
    public VastVideo getCompanion() {
        return companion;
    }

    /** The verifications. */
    public VastAdList getContainer() {
        return container;
    }

    /** The media file that is played: the creative's first of a video type, or null. */
    public VastMediaFile getMediaFile() {
        if (creative == null) return null;
        // The first media file whose MIME type starts with video/ wins, so the creative's order
        // decides. A file typed application/javascript listed first is skipped.
        for (VastMediaFile mediaFile : creative.getMediaFiles()) {
            String type = mediaFile.getType();
            if (type != null && type.startsWith("video/")) return mediaFile;
        }
        return null;
    }

    /** Whether the ad has a video to play: a media file with its URI. */
    @Override
    public boolean hasVideoUrl() {
        VastMediaFile mediaFile = getMediaFile();
        // A media file without a URI counts as no video.
        return mediaFile != null && mediaFile.getUri() != null;
    }

    @Override
    public long getCreatedAtMillis() {
        return creationTimeMs;
    }

    /** Whether the companion's resource is cached. */
    public boolean shouldCacheCompanionAd() {
        // true when the key is absent or JSON null. Numbers and text are read as in
        // JsonUtils.getBoolean.
        return JsonUtils.getBoolean(adObject, "cache_companion_ad", Boolean.TRUE);
    }

    /** Whether the media file is cached. */
    public boolean shouldCacheVideo() {
        return JsonUtils.getBoolean(adObject, "cache_video", Boolean.TRUE);
    }

    /** Whether the ad is cached in two stages (companion and video), the listener told in between. */
    public boolean shouldCacheInStages() {
        // false when the key is absent or JSON null.
        return JsonUtils.getBoolean(adObject, "cache_in_stages", Boolean.FALSE);
    }

    /** Whether, when cached in stages, the listener is told before the first stage. */
    public boolean shouldNotifyBeforeStages() {
        return JsonUtils.getBoolean(adObject, "notify_before_stages", Boolean.FALSE);
    }

    public CachingOrder getCachingOrder() {
        // Only the exact text video picks VIDEO_FIRST. A missing key or any other value, including
        // Video, gives COMPANION_AD_FIRST.
        return "video".equals(JsonUtils.getString(adObject, "first_caching_stage", null))
                ? CachingOrder.VIDEO_FIRST : CachingOrder.COMPANION_AD_FIRST;
    }

    /** The URL of the HTML that the ad shows around its video, or null. */
    public Uri getHtmlTemplateUrl() {
        String url = JsonUtils.getString(adObject, "html_template_url", null);
        // Null or empty text gives null rather than an empty Uri.
        return StringUtils.isValidString(url) ? Uri.parse(url) : null;
    }

    /** The HTML that the ad shows around its video (with its cached resources once cached), or null. */
    public String getHtmlTemplate() {
        return html;
    }

    public void setHtmlTemplate(String html) {
        // Replaces the template read at construction; readers see the new value through the
        // volatile field.
        this.html = html;
    }

    /** Marks the companion's resource cached. */
    public void setCompanionCached(boolean companionCached) {
        this.companionCached = companionCached;
    }

    /** Marks the ad's resources cached. */
    public void markCached() {
        cached = true;
    }

    @Override
    public String toString() {
        // The companion is printed under the label video.
        return "VastAd{id=" + getAdIdNumber() + ", description=" + description + ", clickDestinationUrl=" + clickDestinationUrl
                + ", clickTrackingUrl=" + clickTrackingUrl + ", creative=" + creative + ", video=" + companion
                + ", companionCached=" + companionCached + ", cached=" + cached + "}";
    }

    /** Builds a VastAd from what a VAST task collected. */
    public static class Builder {
        private SdkContext sdk;
        private JSONObject data;
        private JSONObject extraData;
        private com.applovin.impl.sdk.ad.AdSource source;
        private long creationTimeMs;
        private String clickDestinationUrl;
        private String clickTrackingUrl;
        private VastTextPair description;
        private VastCreative creative;
        private VastVideo companion;
        private VastAdList container;
        /**
         * The tracker sets start empty, so an ad built without them gives empty sets for
         * IMPRESSION and ERROR. Passing null to a setter replaces that empty set with null.
         */
        private Set<VastTrackingEvent> impressionTrackers = new HashSet<>();
        private Set<VastTrackingEvent> errorTrackers = new HashSet<>();

        public Builder setSdk(SdkContext sdk) {
            this.sdk = sdk;
            return this;
        }

        /** The ad's data. */
        public Builder setData(JSONObject data) {
            this.data = data;
            return this;
        }

        /** The full response that the ad came in. */
        public Builder setExtraData(JSONObject extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder setSource(com.applovin.impl.sdk.ad.AdSource source) {
            this.source = source;
            return this;
        }

        public Builder setCreationTimeMs(long creationTimeMs) {
            this.creationTimeMs = creationTimeMs;
            return this;
        }

        public Builder setClickDestinationUrl(String clickDestinationUrl) {
            this.clickDestinationUrl = clickDestinationUrl;
            return this;
        }

        public Builder setClickTrackingUrl(String clickTrackingUrl) {
            this.clickTrackingUrl = clickTrackingUrl;
            return this;
        }

        public Builder setDescription(VastTextPair description) {
            this.description = description;
            return this;
        }

        public Builder setCreative(VastCreative creative) {
            this.creative = creative;
            return this;
        }

        public Builder setCompanion(VastVideo companion) {
            this.companion = companion;
            return this;
        }

        public Builder setContainer(VastAdList container) {
            this.container = container;
            return this;
        }

        public Builder setImpressionTrackers(Set<VastTrackingEvent> impressionTrackers) {
            this.impressionTrackers = impressionTrackers;
            return this;
        }

        public Builder setErrorTrackers(Set<VastTrackingEvent> errorTrackers) {
            this.errorTrackers = errorTrackers;
            return this;
        }

        public VastAd build() {
            // No field is checked here, so unset fields stay null or zero in the ad.
            return new VastAd(this);
        }
    }
}
