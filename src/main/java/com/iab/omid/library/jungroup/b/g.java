package com.iab.omid.library.jungroup.b;

/**
 * The shared state of the library: device volume, the volume observer and the session registry
 */
public final class g implements com.iab.omid.library.jungroup.a.c, b.ActivityStateListener {

    public static g f = new g();

    public float a;
    public final com.iab.omid.library.jungroup.a.e b = new com.iab.omid.library.jungroup.a.e();
    // the maker of the volume helpers, which the activation only checks
    public final Object c = new Object();
    public com.iab.omid.library.jungroup.a.d d;
    public a_2 e;

    public static g a() {
        return f;
    }

    @Override
    public void a(float volume) {
        a = volume;
    }
}
