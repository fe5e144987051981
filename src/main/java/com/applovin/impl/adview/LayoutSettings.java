package com.applovin.impl.adview;

import android.view.Gravity;

import org.json.JSONObject;

/** How a view of the video layout is placed: its share of the screen, gravity, margin and fades. */
public class LayoutSettings {
    private final JSONObject a;

    public LayoutSettings(JSONObject settings) {
        this.a = settings != null ? settings : new JSONObject();
    }

    public int getWidthPercent() {
        return a.optInt("width_percent", 100);
    }

    public int getHeightPercent() {
        return a.optInt("height_percent", 100);
    }

    public int getGravity() {
        return a.optInt("gravity", Gravity.CENTER);
    }

    public int getMarginDp() {
        return a.optInt("margin_dp", 0);
    }

    public float getFadeInDelaySeconds() {
        return (float) a.optDouble("fade_in_delay_seconds", 0);
    }

    public long getFadeInDurationMillis() {
        return a.optLong("fade_in_duration_ms", 0);
    }

    public float getFadeOutDelaySeconds() {
        return (float) a.optDouble("fade_out_delay_seconds", 0);
    }

    public long getFadeOutDurationMillis() {
        return a.optLong("fade_out_duration_ms", 0);
    }
}
