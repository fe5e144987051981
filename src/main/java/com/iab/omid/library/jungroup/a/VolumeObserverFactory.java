package com.iab.omid.library.jungroup.a;

/**
 * Makes the volume observer; the activation builds it in place
 */
public final class VolumeObserverFactory {
}
