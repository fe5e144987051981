/*
 * Keeps a set of listeners and calls each one with a mediated ad when notifyListeners runs. Adding
 * the same listener twice registers it once.
 */
package com.applovin.impl.mediation;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The mediated-ad notifier (SdkContext.getAdShownNotifier()): tells its listeners of each mediated ad that a waterfall loads. */
public class MediatedAdNotifier {

    public interface Listener {
        void onMediatedAd(com.applovin.impl.mediation.a.MediationAd ad);
    }

    /**
     * Copy-on-write, so listeners can be added or removed during a notification, which keeps
     * iterating its snapshot.
     */
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener of the ad. */
    public void notifyListeners(com.applovin.impl.mediation.a.MediationAd ad) {
        // Listeners run on the caller's thread, in order of addition. An exception from one stops
        // the rest.
        for (Listener listener : listeners) listener.onMediatedAd(ad);
    }
}
