/*
 * Abstract base for full-screen ads. Nearly every setting is read from the ad's JSON object on
 * each call, with a default when the key is missing. Other values are state set while the ad
 * lives: the cached resource URIs, the reward validation result, the shown flag, the still and
 * post-ad image URIs (first read from the JSON, then replaceable) and the flag marking that the
 * displayed-ad report is queued. These fields are volatile, atomic or a synchronized list, so
 * several threads can share one instance. Subclasses assign the measurement tracker.
 */
package com.applovin.impl.sdk.ad;

import android.net.Uri;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A full-screen ad as its JSON object describes it: its zone, the URLs of its resources and
 * how they are cached, and the reward validation result that it receives.
 */
public abstract class AdData extends AppLovinAdBase {
    /**
     * Single adds and clears are thread-safe, but iterating over getCachedUris needs a
     * synchronized block on the list.
     */
    private final List<Uri> cachedUris = Collections.synchronizedList(new ArrayList<Uri>());
    /**
     * Volatile, so a result stored on one thread is seen by hasRewardResult on another.
     */
    private volatile com.applovin.impl.sdk.b.PostbackResult rewardResult;
    private volatile boolean shown;
    private volatile Uri videoStillUri;
    private volatile Uri postAdImageUri;

    protected AdData(JSONObject adObject, JSONObject fullResponse, AdSource source, SdkContext sdk) {
        super(adObject, fullResponse, source, sdk);
        // Both URIs are parsed once here. Later reads return the stored values, which the setters
        // may replace.
        videoStillUri = uri("video_still_url");
        postAdImageUri = uri("post_ad_image_url");
    }

    /**
     * A missing key gives null, not a Uri.
     */
    private Uri uri(String key) {
        String url = JsonUtils.getString(adObject, key, null);
        return url != null ? Uri.parse(url) : null;
    }

    /**
     * A missing array gives an empty list, never null. Each call builds a fresh list.
     */
    private List<String> strings(String key) {
        JSONArray array = JsonUtils.getJSONArray(adObject, key, new JSONArray());
        List<String> values = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) values.add(array.optString(i));
        return values;
    }

    public AdZone getAdZone() {
        // A missing zone_id gives AdZone.forId(""), the zone that SdkContext.preloadAd requests.
        return AdZone.forId(JsonUtils.getString(adObject, "zone_id", ""));
    }

    /** The ad unit id. */
    public String getAdUnitId() {
        return JsonUtils.getString(adObject, "ad_unit_id", "");
    }

    public String getClCode() {
        return JsonUtils.getString(adObject, "clcode", "");
    }

    /** The property size reported with the displayed-ad postback. */
    public int ae() {
        return adObject.optInt("property_size", 0);
    }

    /** The reward validation result, or null before there is one. */
    public com.applovin.impl.sdk.b.PostbackResult getRewardResult() {
        return rewardResult;
    }

    /** Whether the ad already has a reward validation result (a later answer is then ignored). */
    public boolean hasRewardResult() {
        return rewardResult != null;
    }

    public void setRewardResult(com.applovin.impl.sdk.b.PostbackResult result) {
        this.rewardResult = result;
    }

    /** The URL prefixes of the resources in the ad's HTML that are cached. */
    public List<String> getResourcePrefixes() {
        return strings("resource_prefixes");
    }

    /** The prefix of the ad's cached file names. */
    public String getCachePrefix() {
        return JsonUtils.getString(adObject, "cache_prefix", "");
    }

    public boolean shouldCancelHtmlCachingIfShown() {
        // JsonUtils.getBoolean with Boolean.FALSE as the default: a missing key reads false, as it
        // does for every flag below read the same way.
        return JsonUtils.getBoolean(adObject, "cancel_html_caching_if_shown", Boolean.FALSE);
    }

    /** The resource URLs without which the ad fails to load. */
    public List<String> getRequiredResourceUrls() {
        return strings("required_resource_urls");
    }

    public void addCachedUri(Uri uri) {
        // Duplicates are not checked, so a Uri added twice appears twice.
        cachedUris.add(uri);
    }

    public boolean hasShown() {
        return shown;
    }

    public void setHasShown(boolean shown) {
        this.shown = shown;
    }

    /** Whether caching stops when a mediated ad of the same ad unit is shown. */
    public boolean shouldTrackAdShown() {
        return JsonUtils.getBoolean(adObject, "track_ad_shown", Boolean.FALSE);
    }

    /** Whether the ad's HTML holds the video URL (the video is then cached apart from the HTML's resources). */
    public boolean isVideoUrlInHtml() {
        return JsonUtils.getBoolean(adObject, "video_url_in_html", Boolean.FALSE);
    }

    /** The video URL as the HTML holds it. */
    public String getHtmlVideoUrl() {
        return JsonUtils.getString(adObject, "html_video_url", "");
    }

    public Uri getVideoStillUri() {
        return videoStillUri;
    }

    public void setVideoStillUri(Uri uri) {
        this.videoStillUri = uri;
    }

    public Uri getPostAdImageUri() {
        return postAdImageUri;
    }

    public void setPostAdImageUri(Uri uri) {
        this.postAdImageUri = uri;
    }

    // ---- measurement ----
    /** The ad's measurement session: set by the kind of ad (HTML or VAST). */
    protected com.applovin.impl.sdk.adsession.AdSessionTracker tracker;

    /**
     * Null until a subclass assigns tracker.
     */
    public com.applovin.impl.sdk.adsession.AdSessionTracker getAdSessionTracker() {
        return tracker;
    }

    // ---- fullscreen ads ----
    /** Where the ad view sits beside a video: its own region, or the whole screen (FULL). */
    public enum AdPosition {TOP, BOTTOM, LEFT, RIGHT, FULL}

    /**
     * Starts false. Because it is atomic, compareAndSet(false, true) succeeds for only one caller.
     */
    private final java.util.concurrent.atomic.AtomicBoolean reportQueued = new java.util.concurrent.atomic.AtomicBoolean();

    public List<Uri> getCachedUris() {
        // Returns the live synchronized list, not a copy, so the caller's changes affect the ad.
        return cachedUris;
    }

    /** The resources are not all cached: they are loaded from the network. */
    public void clearCachedUris() {
        // Clears the list in place, so anyone holding the list from getCachedUris sees it empty
        // too.
        cachedUris.clear();
    }

    public boolean hasVideoUrl() {
        return JsonUtils.getString(adObject, "video_url", null) != null;
    }

    /** The close button's delays (s) after each of its stages, or null for one stage. */
    public List<Integer> getCloseDelays() {
        // Example: [5, 10] gives [5, 10]. An empty array gives an empty list rather than null, and
        // optInt turns non-numeric entries into 0.
        JSONArray array = JsonUtils.getJSONArray(adObject, "close_delays", null);
        if (array == null) return null;
        List<Integer> delays = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) delays.add(array.optInt(i));
        return delays;
    }

    /** The close button's first delay (s); negative: no close button unless it has stages. */
    public long getCloseDelay() {
        // A missing key gives 0.
        return adObject.optLong("close_delay", 0L);
    }

    /** The close button's look. */
    public com.applovin.impl.adview.SkipButtonStyle getCloseStyle() {
        // optJSONObject gives null when close_style is absent or not an object, and
        // SkipButtonStyle then receives null. Each call builds a new style.
        return new com.applovin.impl.adview.SkipButtonStyle(adObject.optJSONObject("close_style"));
    }

    /** The close button's look in each later stage. */
    public List<com.applovin.impl.adview.SkipButtonStyle.StageStyle> getCloseStageStyles() {
        JSONArray array = JsonUtils.getJSONArray(adObject, "close_stage_styles", new JSONArray());
        List<com.applovin.impl.adview.SkipButtonStyle.StageStyle> styles = new ArrayList<>(array.length());
        // optJSONObject passes null to StageStyle for any entry that isn't an object.
        for (int i = 0; i < array.length(); i++) styles.add(new com.applovin.impl.adview.SkipButtonStyle.StageStyle(array.optJSONObject(i)));
        return styles;
    }

    /** Whether the ad's page hears the ringer mode. */
    public boolean listensToRingerMode() {
        return JsonUtils.getBoolean(adObject, "listen_to_ringer_mode", Boolean.FALSE);
    }

    /** Whether ExoPlayer may play the video. */
    public boolean isExoPlayerAllowed() {
        return JsonUtils.getBoolean(adObject, "use_exoplayer", Boolean.FALSE);
    }

    /** Whether the video shows in its own layout beside the ad view. */
    public boolean isVideoBesideAdView() {
        return JsonUtils.getBoolean(adObject, "video_beside_ad_view", Boolean.FALSE);
    }

    /** Whether the page gets the debug hints. */
    public boolean sendsHints() {
        return JsonUtils.getBoolean(adObject, "send_hints", Boolean.FALSE);
    }

    /** Whether the page gets the lifecycle messages. */
    public boolean sendsLifecycleMessages() {
        return JsonUtils.getBoolean(adObject, "send_lifecycle_messages", Boolean.FALSE);
    }

    /** Whether the page gets the status message when shown. */
    public boolean sendsStatusMessage() {
        return JsonUtils.getBoolean(adObject, "send_status_message", Boolean.FALSE);
    }

    /** Delay (ms) of the page's message when the ad is dismissed. */
    public long getDismissMessageDelayMs() {
        // A missing key gives 0, and so does attach_message_delay_ms below.
        return adObject.optLong("dismiss_message_delay_ms", 0L);
    }

    /** Delay (ms) of the page's message when the ad is attached. */
    public long getAttachMessageDelayMs() {
        return adObject.optLong("attach_message_delay_ms", 0L);
    }

    /** The share (percent) of the ad's duration that a reward takes. */
    public int getRewardPercent() {
        // Example: 50 means half the duration; a missing key gives 100.
        return adObject.optInt("reward_percent", 100);
    }

    /** Delay (ms) of the displayed-ad report, or negative for the share ae() of the duration. */
    public long getReportDelayMs() {
        // A missing key gives -1. Only negative values choose the share, so 0 is a fixed zero
        // delay.
        return adObject.optLong("report_delay_ms", -1L);
    }

    /** Whether the close button's delay counts into the duration. */
    public boolean reportDelayIncludesCloseDelay() {
        return JsonUtils.getBoolean(adObject, "report_delay_includes_close_delay", Boolean.FALSE);
    }

    /** Set once the displayed-ad report is queued. */
    public java.util.concurrent.atomic.AtomicBoolean getReportQueued() {
        return reportQueued;
    }

    public AdPosition getAdPosition() {
        try {
            // valueOf is case-sensitive: "top" or any unknown text throws and falls back to FULL,
            // and a missing key reads "FULL" directly.
            return AdPosition.valueOf(JsonUtils.getString(adObject, "ad_position", "FULL"));
        } catch (IllegalArgumentException unknown) {
            return AdPosition.FULL;
        }
    }

    public boolean isAdViewInForeground() {
        return JsonUtils.getBoolean(adObject, "ad_view_in_foreground", Boolean.FALSE);
    }

    public com.applovin.impl.adview.LayoutSettings getLayoutSettings() {
        // A new LayoutSettings is built on each call, from null when video_layout is absent;
        // getOverlaySettings reads overlay_layout the same way.
        return new com.applovin.impl.adview.LayoutSettings(adObject.optJSONObject("video_layout"));
    }

    public com.applovin.impl.adview.LayoutSettings getOverlaySettings() {
        return new com.applovin.impl.adview.LayoutSettings(adObject.optJSONObject("overlay_layout"));
    }

    public boolean isLayoutOverlayOnLeft() {
        // overlay_on_left and shown_overlay_on_left are separate keys, each false when missing.
        return JsonUtils.getBoolean(adObject, "overlay_on_left", Boolean.FALSE);
    }

    public boolean isOverlayOnLeft() {
        return JsonUtils.getBoolean(adObject, "shown_overlay_on_left", Boolean.FALSE);
    }
}
