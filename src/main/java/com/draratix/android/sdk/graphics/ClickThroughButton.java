/*
 * Styles a TextView entirely in its constructor: white centred text, equal padding, and a rounded
 * translucent background drawable.
 */
package com.draratix.android.sdk.graphics;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.utility.ScreenUtils;

import android.widget.TextView;

/**
 * The button over a video ad that opens the ad's click-through page: a word on a rounded dark plate.
 */
public final class ClickThroughButton extends TextView {
    public final ThreadAssert threadAssert;

    public ClickThroughButton(Activity activity, ThreadAssert threadAssert) {
        super(activity);
        this.threadAssert = threadAssert;
        // The thread check comes after super because Java requires the superclass constructor to
        // run first, but it comes before any styling call.
        threadAssert.runningOnMainThread();
        setText("Open");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // One 8 dp value serves as both the padding and the corner radius below, so the rounding
        // always matches the inset.
        int padding = ScreenUtils.dpToPx(8, activity);
        setPadding(padding, padding, padding, padding);
        GradientDrawable plate = new GradientDrawable();
        // An ARGB colour: black with partial alpha, so the video still shows through the plate.
        plate.setColor(0x99000000);
        plate.setCornerRadius(padding);
        setBackground(plate);
    }
}
