/*
 * A FrameLayout subtype with no logic of its own; callers place children in it.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.FrameLayout;

/** The video's controls, placed in a corner of the video layout. */
public class OverlayController extends FrameLayout {
    public OverlayController(Context context) {
        super(context);
    }
}
