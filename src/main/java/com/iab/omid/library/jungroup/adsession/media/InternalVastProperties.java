/*
 * VAST settings for a media ad. The skip offset is a boxed Float and may be null, separately from
 * the skippable flag.
 */
package com.iab.omid.library.jungroup.adsession.media;

/**
 * The VAST properties sent with the loaded event
 */
public final class InternalVastProperties {

    public final boolean skippable;
    public final Float skipOffset;
    public final boolean autoPlay;
    public final InternalPosition position;

    public InternalVastProperties(boolean skippable, Float skipOffset, boolean autoPlay, InternalPosition position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }
}
