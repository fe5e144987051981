/*
 * A TextView with centred white text. Its minimum width and height come from the style's dp size,
 * and applyStage() swaps its text and background colour.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The close / skip button of a fullscreen ad: a word on a plain coloured box, restyled per stage. */
public class SkipButton extends TextView {
    public SkipButton(SkipButtonStyle style, Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Size is in dp, converted by density and truncated: 30 dp at density 3 is 90 px per side.
        setMinimumWidth((int) (style.size * context.getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (style.size * context.getResources().getDisplayMetrics().density));
        applyStage(style.firstStage);
    }

    /** Takes the stage's look. */
    public void applyStage(SkipButtonStyle.StageStyle look) {
        setText(look.text);
        setBackgroundColor(look.color);
    }
}
