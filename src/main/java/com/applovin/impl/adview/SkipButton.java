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
        setMinimumWidth((int) (style.a * context.getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (style.a * context.getResources().getDisplayMetrics().density));
        a(style.b);
    }

    /** Takes the stage's look. */
    public void a(SkipButtonStyle.StageStyle look) {
        setText(look.a);
        setBackgroundColor(look.b);
    }
}
