/*
 * Reads a button size and a single stage look from one JSON object. A null object or a missing key
 * falls back to size 30, the text "Close" and an opaque dark grey.
 */
package com.applovin.impl.adview;

import org.json.JSONObject;

/** The look of an ad's close / skip button (ad.getCloseStyle()): its size and its first stage's look. */
public class SkipButtonStyle {
    /** The look of one stage: its word and colour. */
    public static class StageStyle {
        public final String text;
        public final int color;

        public StageStyle(JSONObject style) {
            text = style != null ? style.optString("text", "Close") : "Close";
            color = style != null ? style.optInt("color", 0xFF404040) : 0xFF404040;
        }
    }

    /** Size (dp). */
    public final int size;
    public final StageStyle firstStage;

    public SkipButtonStyle(JSONObject style) {
        size = style != null ? style.optInt("size", 30) : 30;
        // The stage reads its text and colour from the same object as the size.
        firstStage = new StageStyle(style);
    }
}
