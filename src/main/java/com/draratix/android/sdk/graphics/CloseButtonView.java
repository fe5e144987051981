/*
 * Stacks a centred text label and an indeterminate ProgressBar, both filling a FrameLayout.
 * Callers toggle the ring through setCountdownVisible, and the Companion supplies RelativeLayout
 * parameters that pin the button to a corner. Click handling is adapted from a Kotlin function, so
 * Kotlin callers can pass a lambda.
 */
package com.draratix.android.sdk.graphics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratix.android.sdk.utility.ScreenUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The close button of a full-screen ad, drawn in code: the word Close, with a spinning ring around it while the
 * countdown before closing runs. It carries its own view id, so that other views can be placed above it.
 */
public final class CloseButtonView extends FrameLayout {
    public static final Companion Companion = new Companion();

    public final boolean rewarded;
    public final TextView cross;
    public final ProgressBar countdown;

    public CloseButtonView(Context context, boolean rewarded) {
        super(context);
        this.rewarded = rewarded;
        // Gives the view a fresh id at construction, so RelativeLayout rules in sibling views (for
        // example ABOVE or BELOW) can refer to it before it is laid out.
        setId(View.generateViewId());
        cross = new TextView(context);
        cross.setText("Close");
        cross.setTextColor(Color.WHITE);
        cross.setGravity(Gravity.CENTER);
        // Both children are MATCH_PARENT in a FrameLayout, so they overlap exactly; the ring added
        // after the text is drawn over it.
        addView(cross, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countdown = new ProgressBar(context);
        countdown.setIndeterminate(true);
        // The ring starts visible, so the countdown shows until someone calls
        // setCountdownVisible(false).
        addView(countdown, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCloseButtonOnClickListener(Function1<View, Unit> listener) {
        // Converts the Kotlin function into a View.OnClickListener and drops its Unit result; the
        // listener goes on the whole FrameLayout, not on the text alone.
        setOnClickListener(listener::invoke);
    }

    public void setCountdownVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden ring takes no layout space.
        countdown.setVisibility(visible ? VISIBLE : GONE);
    }

    public static final class Companion {
        /** Top right, 40 dp square. */
        public RelativeLayout.LayoutParams createLayoutParams(Activity activity) {
            // The size goes through dpToPx, so it scales with screen density; the 10 dp margin on
            // every side keeps the square off both edges.
            int size = ScreenUtils.dpToPx(40, activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            int margin = ScreenUtils.dpToPx(10, activity);
            params.setMargins(margin, margin, margin, margin);
            return params;
        }
    }
}
