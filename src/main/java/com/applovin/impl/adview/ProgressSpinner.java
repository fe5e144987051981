/*
 * Wraps an indeterminate ProgressBar, sized in dp and centred, in a frame that starts GONE. show()
 * and hide() only toggle the frame's visibility.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A progress spinner of a given size (dp), centred in its frame; hidden until started. */
public class ProgressSpinner extends FrameLayout {
    private final ProgressBar progressBar;

    public ProgressSpinner(Context context, int sizeDp, int styleAttribute) {
        super(context);
        // dp are converted to pixels by screen density and truncated: 30 dp at density 2.625 gives
        // 78 px.
        int size = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context, null, styleAttribute);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    public void setColor(int color) {
        // The tint list replaces the style's colour on the spinning drawable.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /** Shows the spinner. */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** Hides it. */
    public void hide() {
        setVisibility(View.GONE);
    }
}
