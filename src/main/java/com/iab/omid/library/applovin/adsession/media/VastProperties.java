/*
 * Builds internal VAST properties for video ads. The non-skippable factory passes false and a null
 * skip offset, and the skippable one passes true with its offset. Both require a position.
 */
package com.iab.omid.library.applovin.adsession.media;

import com.iab.omid.library.jungroup.adsession.media.InternalVastProperties;
import com.iab.omid.library.jungroup.d.Preconditions;

import obfuse.NPStringFog;

/**
 * The VAST properties of a video ad: skippable after an offset or not, auto play, position
 */
public final class VastProperties {

    public final InternalVastProperties internalProperties;

    public VastProperties(InternalVastProperties properties) {
        this.internalProperties = properties;
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean isAutoPlay, Position position) {
        Preconditions.checkNotNull(position, NPStringFog.decode(""));
        return new VastProperties(new InternalVastProperties(false, null, isAutoPlay, position.internalValue));
    }

    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean isAutoPlay, Position position) {
        Preconditions.checkNotNull(position, NPStringFog.decode(""));
        // The offset is boxed and passed without a range check, so negative values are accepted
        // here.
        return new VastProperties(new InternalVastProperties(true, skipOffset, isAutoPlay, position.internalValue));
    }
}
