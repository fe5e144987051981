/*
 * Reads placement values from a JSON object. Each getter falls back to a default when its key is
 * missing or not convertible: full width and height, centred, no margin, and zero fade delays and
 * durations.
 */
package com.applovin.impl.adview;

import android.view.Gravity;

import org.json.JSONObject;

/** How a view of the video layout is placed: its share of the screen, gravity, margin and fades. */
public class LayoutSettings {
    private final JSONObject settings;

    public LayoutSettings(JSONObject settings) {
        // A null object is replaced by an empty one, so every getter then returns its default.
        this.settings = settings != null ? settings : new JSONObject();
    }

    public int getWidthPercent() {
        return settings.optInt("width_percent", 100);
    }

    public int getHeightPercent() {
        return settings.optInt("height_percent", 100);
    }

    public int getGravity() {
        return settings.optInt("gravity", Gravity.CENTER);
    }

    public int getMarginDp() {
        return settings.optInt("margin_dp", 0);
    }

    public float getFadeInDelaySeconds() {
        // Delays are fractional seconds; durations are whole milliseconds.
        return (float) settings.optDouble("fade_in_delay_seconds", 0);
    }

    public long getFadeInDurationMillis() {
        return settings.optLong("fade_in_duration_ms", 0);
    }

    public float getFadeOutDelaySeconds() {
        return (float) settings.optDouble("fade_out_delay_seconds", 0);
    }

    public long getFadeOutDurationMillis() {
        return settings.optLong("fade_out_duration_ms", 0);
    }
}
