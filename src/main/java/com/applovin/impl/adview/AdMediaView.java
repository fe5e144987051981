/*
 * A FrameLayout subtype with no behaviour of its own; only its type sets the frame apart.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame of a video layout that holds the ad's media beside the ad view. */
public class AdMediaView extends FrameLayout {
    public AdMediaView(Context context) {
        super(context);
    }
}
