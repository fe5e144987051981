package com.iab.omid.library.jungroup.adsession.media;

/**
 * The VAST properties sent with the loaded event
 */
public final class InternalVastProperties {

    public final boolean a;
    public final Float b;
    public final boolean c;
    public final InternalPosition d;

    public InternalVastProperties(boolean skippable, Float skipOffset, boolean autoPlay, InternalPosition position) {
        this.a = skippable;
        this.b = skipOffset;
        this.c = autoPlay;
        this.d = position;
    }
}
