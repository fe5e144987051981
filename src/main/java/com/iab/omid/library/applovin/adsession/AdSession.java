package com.iab.omid.library.applovin.adsession;

import android.os.Handler;
import android.view.View;

import com.iab.omid.library.jungroup.adsession.AbstractAdSession;
import com.iab.omid.library.jungroup.adsession.InternalAdSession;
import com.iab.omid.library.jungroup.b.AdSessionRegistry;
import com.iab.omid.library.jungroup.b.JavaScriptExecutor;
import com.iab.omid.library.jungroup.d.Preconditions;

import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * An ad session: started, told about its ad view and friendly obstructions, and finished
 */
public final class AdSession {

    public final InternalAdSession a;

    public AdSession(InternalAdSession session) {
        this.a = session;
    }

    /**
     * Creates a session; the library has to be activated first
     */
    public static AdSession createAdSession(AdSessionConfiguration adSessionConfiguration, AdSessionContext adSessionContext) {
        return new AdSession((InternalAdSession) AbstractAdSession.a(adSessionConfiguration.a, adSessionContext.a));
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
        Preconditions.a(adView, NPStringFog.decode(""));
        if (a.b() != adView) {
            a.b(adView);
            com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = a.e_3;
            publisher.e = System.nanoTime();
            publisher.d_3 = com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher.AdViewState.b;
            for (InternalAdSession other : new ArrayList<>(AdSessionRegistry.c.a)) {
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
        Preconditions.a(a);
        Preconditions.a(errorType, NPStringFog.decode(""));
        Object[] args = {errorType.toString(), message};
        JavaScriptExecutor.a.a(a.e_3.c(), NPStringFog.decode(""), args);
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
        JavaScriptExecutor.a.a(a.e_3.c(), NPStringFog.decode(""), new Object[0]);
        AdSessionRegistry registry = AdSessionRegistry.c;
        boolean wasActive = registry.b();
        registry.a.remove(a);
        registry.b.remove(a);
        if (wasActive && !registry.b()) {
            Handler handler = com.iab.omid.library.jungroup.walking.TreeWalker.i;
            if (handler != null) {
                handler.removeCallbacks(com.iab.omid.library.jungroup.walking.TreeWalker.k);
                com.iab.omid.library.jungroup.walking.TreeWalker.i = null;
            }
            com.iab.omid.library.jungroup.walking.TreeWalker walker = com.iab.omid.library.jungroup.walking.TreeWalker.g;
            walker.a.clear();
            com.iab.omid.library.jungroup.walking.TreeWalker.h.post(new com.iab.omid.library.jungroup.walking.ResetLastStateTask(walker));
            com.iab.omid.library.jungroup.b.ActivityStateTracker tracker = com.iab.omid.library.jungroup.b.ActivityStateTracker.d;
            tracker.a = false;
            tracker.b_3 = false;
            tracker.c = null;
            com.iab.omid.library.jungroup.a.VolumeObserver observer = com.iab.omid.library.jungroup.b.GlobalState.a().d;
            observer.a.getContentResolver().unregisterContentObserver(observer);
        }
        a.e_3.b();
        a.e_3 = null;
    }
}
