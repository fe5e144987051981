package com.applovin.impl.adview;

import org.json.JSONObject;

/** The look of an ad's close / skip button (ad.u()): its size and its first stage's look. */
public class SkipButtonStyle {
    /** The look of one stage: its word and colour. */
    public static class StageStyle {
        public final String a;
        public final int b;

        public StageStyle(JSONObject style) {
            a = style != null ? style.optString("text", "Close") : "Close";
            b = style != null ? style.optInt("color", 0xFF404040) : 0xFF404040;
        }
    }

    /** Size (dp). */
    public final int a;
    public final StageStyle b;

    public SkipButtonStyle(JSONObject style) {
        a = style != null ? style.optInt("size", 30) : 30;
        b = new StageStyle(style);
    }
}
