/*
 * Process-wide state shared by the library. MediaEvents.start reads deviceVolume, which the volume
 * callback keeps current. The observer and registry slots are filled by whoever wires the library
 * together.
 */
package com.iab.omid.library.jungroup.b;

/**
 * The shared state of the library: device volume, the volume observer and the session registry
 */
public final class GlobalState implements com.iab.omid.library.jungroup.a.VolumeListener, ActivityStateTracker.ActivityStateListener {

    public static GlobalState instance = new GlobalState();

    /**
     * Stays 0 until onVolumeChanged is called for the first time; it is then overwritten on every
     * callback.
     */
    public float deviceVolume;
    public final com.iab.omid.library.jungroup.a.VolumeObserverFactory volumeObserverFactory = new com.iab.omid.library.jungroup.a.VolumeObserverFactory();
    // the maker of the volume helpers, which the activation only checks
    public final Object volumeNormalizerFactory = new Object();
    /**
     * Null until assigned; nothing in this class creates it.
     */
    public com.iab.omid.library.jungroup.a.VolumeObserver volumeObserver;
    /**
     * Null until assigned; this is separate from the static AdSessionRegistry.instance.
     */
    public AdSessionRegistry adSessionRegistry;

    public static GlobalState getInstance() {
        return instance;
    }

    @Override
    public void onVolumeChanged(float volume) {
        deviceVolume = volume;
    }
}
