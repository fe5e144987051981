package com.applovin.impl.mediation;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The mediated-ad notifier (SdkContext.getAdShownNotifier()): tells its listeners of each mediated ad that a waterfall loads. */
public class MediatedAdNotifier {

    public interface Listener {
        void a(com.applovin.impl.mediation.a.MediationAd ad);
    }

    private final Set<Listener> a = new CopyOnWriteArraySet<>();

    public void a(Listener listener) {
        a.add(listener);
    }

    public void b(Listener listener) {
        a.remove(listener);
    }

    /** Tells every listener of the ad. */
    public void a(com.applovin.impl.mediation.a.MediationAd ad) {
        for (Listener listener : a) listener.a(ad);
    }
}
