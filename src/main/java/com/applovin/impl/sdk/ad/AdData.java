package com.applovin.impl.sdk.ad;

import android.net.Uri;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.m;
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
    private final List<Uri> cachedUris = Collections.synchronizedList(new ArrayList<Uri>());
    private volatile com.applovin.impl.sdk.b.c rewardResult;
    private volatile boolean shown;
    private volatile Uri videoStillUri;
    private volatile Uri postAdImageUri;

    protected AdData(JSONObject adObject, JSONObject fullResponse, b source, m sdk) {
        super(adObject, fullResponse, source, sdk);
        videoStillUri = uri("video_still_url");
        postAdImageUri = uri("post_ad_image_url");
    }

    private Uri uri(String key) {
        String url = JsonUtils.getString(adObject, key, null);
        return url != null ? Uri.parse(url) : null;
    }

    private List<String> strings(String key) {
        JSONArray array = JsonUtils.getJSONArray(adObject, key, new JSONArray());
        List<String> values = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) values.add(array.optString(i));
        return values;
    }

    public d getAdZone() {
        return d.a(JsonUtils.getString(adObject, "zone_id", ""));
    }

    /** The ad unit id. */
    public String N() {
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
    public com.applovin.impl.sdk.b.c aG() {
        return rewardResult;
    }

    /** Whether the ad already has a reward validation result (a later answer is then ignored). */
    public boolean aE() {
        return rewardResult != null;
    }

    public void a(com.applovin.impl.sdk.b.c result) {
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
        return JsonUtils.getBoolean(adObject, "cancel_html_caching_if_shown", Boolean.FALSE);
    }

    /** The resource URLs without which the ad fails to load. */
    public List<String> getRequiredResourceUrls() {
        return strings("required_resource_urls");
    }

    public void addCachedUri(Uri uri) {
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

    public com.applovin.impl.sdk.adsession.AdSessionTracker o() {
        return tracker;
    }
}
