/*
 * Does two things. First, it hands out the one-shot custom body and query parameters for the next
 * request; each is read and cleared under the object's lock, so concurrent readers see a value at
 * most once. Second, it reports events of shown ads: each helper builds a Bundle holding the ad's
 * id, adds its own values and passes the Bundle to the event tracker under an event name.
 */
package com.applovin.impl.sdk;

import android.os.Bundle;

import com.applovin.sdk.AppLovinAd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The custom body and query parameters that the next ad request sends once (SdkContext.getCustomRequestData()); the public
 * API does not set them here, so they stay empty. It also reports the events of
 * shown ads through the event tracker.
 */
public class CustomRequestData {
    private final SdkContext sdk;
    private JSONObject customPostBody;
    private Map<String, String> customQueryParams = new HashMap<>();

    public synchronized JSONObject getAndResetCustomPostBody() {
        // Returns the current body and clears it, so a second call right after the first returns
        // null.
        JSONObject body = customPostBody;
        customPostBody = null;
        return body;
    }

    public synchronized Map<String, String> getAndResetCustomQueryParams() {
        Map<String, String> parameters = customQueryParams;
        // The map is replaced rather than cleared, so the map already returned to a caller is
        // never changed afterwards by this class.
        customQueryParams = new HashMap<>();
        return parameters;
    }

    public CustomRequestData(SdkContext sdk) {
        this.sdk = sdk;
    }

    // ---- events of fullscreen ads ----
    public void trackImpression(AppLovinAd ad) {
        sdk.getEventTracker().trackEvent(event(ad), "impression");
    }

    public void trackAppKilled(AppLovinAd ad) {
        sdk.getEventTracker().trackEvent(event(ad), "app_killed");
    }

    public void trackVideoEnd(AppLovinAd ad, long secondsShown, int percentViewed, boolean fullyWatched) {
        Bundle values = event(ad);
        values.putLong("seconds_shown", secondsShown);
        values.putInt("percent_viewed", percentViewed);
        values.putBoolean("fully_watched", fullyWatched);
        sdk.getEventTracker().trackEvent(values, "video_end");
    }

    public void trackFullScreenAdClosed(AppLovinAd ad, long videoTimeMillis, List<Long> clickTimestamps, long playbackPositionMillis, boolean ringerChanged, int ringerMode) {
        Bundle values = event(ad);
        values.putLong("video_time_ms", videoTimeMillis);
        // The list is stored as its toString text, for example "[1200, 3400]", or "null" for a
        // null list.
        values.putString("click_times_ms", String.valueOf(clickTimestamps));
        values.putLong("playback_position_ms", playbackPositionMillis);
        values.putBoolean("ringer_changed", ringerChanged);
        values.putInt("ringer_mode", ringerMode);
        sdk.getEventTracker().trackEvent(values, "fullscreen_ad_closed");
    }

    private static Bundle event(AppLovinAd ad) {
        Bundle values = new Bundle();
        // ad must not be null, since its id is read here.
        values.putLong("ad_id", ad.getAdIdNumber());
        return values;
    }
}
