package com.applovin.impl.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The close / skip button of a fullscreen ad: a word on a plain coloured box, restyled per stage. */
public class m extends TextView {
    public m(i style, Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setMinimumWidth((int) (style.a * context.getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (style.a * context.getResources().getDisplayMetrics().density));
        a(style.b);
    }

    /** Takes the stage's look. */
    public void a(i.a_2 look) {
        setText(look.a);
        setBackgroundColor(look.b);
    }
}
