package com.iab.omid.library.applovin.adsession;

import android.os.Handler;
import android.view.View;

import com.iab.omid.library.jungroup.adsession.b;
import com.iab.omid.library.jungroup.adsession.l;
import com.iab.omid.library.jungroup.b.a_2;
import com.iab.omid.library.jungroup.b.f;
import com.iab.omid.library.jungroup.d.c;

import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * An ad session: started, told about its ad view and friendly obstructions, and finished
 */
public final class AdSession {

    public final l a;

    public AdSession(l session) {
        this.a = session;
    }

    /**
     * Creates a session; the library has to be activated first
     */
    public static AdSession createAdSession(AdSessionConfiguration adSessionConfiguration, AdSessionContext adSessionContext) {
        return new AdSession((l) b.a(adSessionConfiguration.a, adSessionContext.a));
    }

    public void start() {
        a.a();
    }

    /**
     * Tracks the given view; another session tracking it lets it go
     */
    public void registerAdView(View adView) {
        if (a.g_3) {
            return;
        }
        c.a(adView, NPStringFog.decode(""));
        if (a.b() != adView) {
            a.b(adView);
            com.iab.omid.library.jungroup.publisher.a_2 publisher = a.e_3;
            publisher.e = System.nanoTime();
            publisher.d_3 = com.iab.omid.library.jungroup.publisher.a_2.a_3.b;
            for (l other : new ArrayList<>(a_2.c.a)) {
                if (other != a && other.b() == adView) {
                    other.d.clear();
                }
            }
        }
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        a.a(view, purpose.a, detailedReason);
    }

    public void removeAllFriendlyObstructions() {
        if (!a.g_3) {
            a.c.clear();
        }
    }

    public void error(ErrorType errorType, String message) {
        c.a(a);
        c.a(errorType, NPStringFog.decode(""));
        Object[] args = {errorType.toString(), message};
        f.a.a(a.e_3.c(), NPStringFog.decode(""), args);
    }

    /**
     * Ends the session; after the last started one the walker, lifecycle tracker and volume observer stop
     */
    public void finish() {
        if (a.g_3) {
            return;
        }
        a.d.clear();
        a.c.clear();
        a.g_3 = true;
        f.a.a(a.e_3.c(), NPStringFog.decode(""), new Object[0]);
        a_2 registry = a_2.c;
        boolean wasActive = registry.b();
        registry.a.remove(a);
        registry.b.remove(a);
        if (wasActive && !registry.b()) {
            Handler handler = com.iab.omid.library.jungroup.walking.b.i;
            if (handler != null) {
                handler.removeCallbacks(com.iab.omid.library.jungroup.walking.b.k);
                com.iab.omid.library.jungroup.walking.b.i = null;
            }
            com.iab.omid.library.jungroup.walking.b walker = com.iab.omid.library.jungroup.walking.b.g;
            walker.a.clear();
            com.iab.omid.library.jungroup.walking.b.h.post(new com.iab.omid.library.jungroup.walking.a_2(walker));
            com.iab.omid.library.jungroup.b.b tracker = com.iab.omid.library.jungroup.b.b.d;
            tracker.a = false;
            tracker.b_3 = false;
            tracker.c = null;
            com.iab.omid.library.jungroup.a.d observer = com.iab.omid.library.jungroup.b.g.a().d;
            observer.a.getContentResolver().unregisterContentObserver(observer);
        }
        a.e_3.b();
        a.e_3 = null;
    }
}
