/*
 * Wraps an ad's JSON object for HTML ads. It reads the base URL, HTML, video URL, precache flag
 * and duration from that object on each call, and keeps mutable state for the HTML in use and the
 * video's local URI. The constructor seeds the working HTML from the response, so later
 * setHtmlSource calls change what getHtmlSource returns but never what getResponseHtml returns.
 */
package com.applovin.impl.sdk.ad;

import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

import java.util.regex.Pattern;

/** An HTML ad: its HTML, the base URL it is shown under, and its video, precached or not. */
public class HtmlAdData extends AdData {
    private volatile String htmlSource;
    private volatile boolean htmlCached;
    private volatile boolean videoCached;
    private volatile Uri videoUri;

    public HtmlAdData(JSONObject adObject, JSONObject fullResponse, AdSource source, SdkContext sdk) {
        super(adObject, fullResponse, source, sdk);
        htmlSource = getResponseHtml();
        tracker = new com.applovin.impl.sdk.adsession.HtmlAdSessionTracker(this);
    }

    /** The base URL of the HTML. */
    public String getBaseUrl() {
        // Falls back to "/" when the response has no base_url.
        return JsonUtils.getString(adObject, "base_url", "/");
    }

    /** The HTML as the response gave it. */
    public String getResponseHtml() {
        return JsonUtils.getString(adObject, "html", "");
    }

    public String getHtmlSource() {
        return htmlSource;
    }

    public void setHtmlSource(String html) {
        this.htmlSource = html;
    }

    public void setHtmlCached(boolean cached) {
        this.htmlCached = cached;
    }

    /** Whether the video is cached before the ad is reported loaded. */
    public boolean isVideoPrecached() {
        return JsonUtils.getBoolean(adObject, "video_precached", Boolean.FALSE);
    }

    public String getVideoUrl() {
        return JsonUtils.getString(adObject, "video_url", null);
    }

    /** Finds the video URL in the HTML. */
    public String getHtmlVideoUrlRegex() {
        // Pattern.quote wraps the URL in \Q and \E so that characters such as '.' or '?' match
        // literally. For example, a.mp4?x=1 then matches only that exact text.
        return Pattern.quote(getHtmlVideoUrl());
    }

    public void markVideoCached() {
        this.videoCached = true;
    }

    public void setVideoUri(Uri uri) {
        this.videoUri = uri;
    }

    // ---- fullscreen ads ----
    public Uri getVideoUri() {
        return videoUri;
    }

    /** The video's duration (s), or 0 when not known. */
    public float getVideoDuration() {
        // optDouble returns 0 for a missing or non-numeric value, and the double is then narrowed
        // to float.
        return (float) adObject.optDouble("video_duration", 0);
    }
}
