package com.applovin.impl.mediation;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The ad-shown notifier (SdkContext.H()): tells its listeners of each mediated ad that is shown. */
public class h {

    public interface a_2 {
        void a(com.applovin.impl.mediation.a.a_2 ad);
    }

    private final Set<a_2> a = new CopyOnWriteArraySet<>();

    public void a(a_2 listener) {
        a.add(listener);
    }

    public void b(a_2 listener) {
        a.remove(listener);
    }

    /** Tells every listener that the ad is shown. */
    public void a(com.applovin.impl.mediation.a.a_2 ad) {
        for (a_2 listener : a) listener.a(ad);
    }
}
