package com.iab.omid.library.applovin.adsession.media;

import com.iab.omid.library.jungroup.adsession.media.d;
import com.iab.omid.library.jungroup.d.c;

import obfuse.NPStringFog;

/**
 * The VAST properties of a video ad: skippable after an offset or not, auto play, position
 */
public final class VastProperties {

    public final d a;

    public VastProperties(d properties) {
        this.a = properties;
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean isAutoPlay, Position position) {
        c.a(position, NPStringFog.decode(""));
        return new VastProperties(new d(false, null, isAutoPlay, position.a));
    }

    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean isAutoPlay, Position position) {
        c.a(position, NPStringFog.decode(""));
        return new VastProperties(new d(true, skipOffset, isAutoPlay, position.a));
    }
}
