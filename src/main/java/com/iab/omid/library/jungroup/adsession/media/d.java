package com.iab.omid.library.jungroup.adsession.media;

/**
 * The VAST properties sent with the loaded event
 */
public final class d {

    public final boolean a;
    public final Float b;
    public final boolean c;
    public final c d;

    public d(boolean skippable, Float skipOffset, boolean autoPlay, c position) {
        this.a = skippable;
        this.b = skipOffset;
        this.c = autoPlay;
        this.d = position;
    }
}
