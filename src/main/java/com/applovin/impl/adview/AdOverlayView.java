/*
 * A plain FrameLayout subtype that adds nothing beyond its constructor.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.FrameLayout;

/** The overlay laid over the whole video layout. */
public class AdOverlayView extends FrameLayout {
    public AdOverlayView(Context context) {
        super(context);
    }
}
