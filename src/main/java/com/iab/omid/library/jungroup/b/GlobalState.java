package com.iab.omid.library.jungroup.b;

/**
 * The shared state of the library: device volume, the volume observer and the session registry
 */
public final class GlobalState implements com.iab.omid.library.jungroup.a.VolumeListener, ActivityStateTracker.ActivityStateListener {

    public static GlobalState f = new GlobalState();

    public float a;
    public final com.iab.omid.library.jungroup.a.VolumeObserverFactory b = new com.iab.omid.library.jungroup.a.VolumeObserverFactory();
    // the maker of the volume helpers, which the activation only checks
    public final Object c = new Object();
    public com.iab.omid.library.jungroup.a.VolumeObserver d;
    public AdSessionRegistry e;

    public static GlobalState a() {
        return f;
    }

    @Override
    public void a(float volume) {
        a = volume;
    }
}
