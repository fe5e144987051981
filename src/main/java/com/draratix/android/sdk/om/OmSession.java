package com.draratix.android.sdk.om;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.draratix.android.sdk.tracking.MediaTracker;
import com.draratix.android.sdk.utility.DraraTixLog;

import java.util.Collection;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import obfuse.NPStringFog;

import org.json.JSONException;

public interface OmSession {

    public final class SessionUtils {
        public static void shutDownSession(OmSession omSession) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            com.iab.omid.library.jungroup.adsession.b adSession = omSession.getAdSession();
            if (adSession != null) {
                com.iab.omid.library.jungroup.adsession.l sessionImpl = (com.iab.omid.library.jungroup.adsession.l) adSession;
                if (!sessionImpl.g_3) {
                    sessionImpl.d.clear();
                    if (!sessionImpl.g_3) {
                        sessionImpl.c.clear();
                    }
                    sessionImpl.g_3 = true;
                    com.iab.omid.library.jungroup.publisher.a_2 publisher = sessionImpl.e_3;
                    com.iab.omid.library.jungroup.b.f scriptExecutor = com.iab.omid.library.jungroup.b.f.a;
                    WebView view = publisher.c();
                    Object[] args = new Object[0];
                    scriptExecutor.a(view, NPStringFog.decode(""), args);
                    com.iab.omid.library.jungroup.b.a_2 sessionRegistry = com.iab.omid.library.jungroup.b.a_2.c;
                    boolean wasActive = sessionRegistry.b();
                    sessionRegistry.a.remove(sessionImpl);
                    sessionRegistry.b.remove(sessionImpl);
                    // Stops the shared tracking machinery once the last session is gone
                    if (wasActive && !sessionRegistry.b()) {
                        com.iab.omid.library.jungroup.b.g sessionCoordinator = com.iab.omid.library.jungroup.b.g.a();
                        com.iab.omid.library.jungroup.walking.b treeWalker = com.iab.omid.library.jungroup.walking.b.g;
                        Handler handler = com.iab.omid.library.jungroup.walking.b.i;
                        if (handler != null) {
                            handler.removeCallbacks(com.iab.omid.library.jungroup.walking.b.k);
                            com.iab.omid.library.jungroup.walking.b.i = null;
                        }
                        treeWalker.a.clear();
                        com.iab.omid.library.jungroup.walking.b.h.post(new com.iab.omid.library.jungroup.walking.a_2(treeWalker));
                        com.iab.omid.library.jungroup.b.b stateTracker = com.iab.omid.library.jungroup.b.b.d;
                        stateTracker.a = false;
                        stateTracker.b_3 = false;
                        stateTracker.c = null;
                        com.iab.omid.library.jungroup.a.d contentObserver = sessionCoordinator.d;
                        contentObserver.a.getContentResolver().unregisterContentObserver(contentObserver);
                    }
                    sessionImpl.e_3.b();
                    sessionImpl.e_3 = null;
                }
            }
            omSession.setAdSession(null);
        }

        public static void clearTrackedViews(OmSession omSession) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            com.iab.omid.library.jungroup.adsession.b adSession = omSession.getAdSession();
            if (adSession != null) {
                com.iab.omid.library.jungroup.adsession.l sessionImpl = (com.iab.omid.library.jungroup.adsession.l) adSession;
                if (!sessionImpl.g_3) {
                    sessionImpl.c.clear();
                }
            }
        }

        public static void removeFriendlyObstruction(OmSession omSession, View view) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
            try {
                com.iab.omid.library.jungroup.adsession.b adSession = omSession.getAdSession();
                if (adSession != null) {
                    com.iab.omid.library.jungroup.adsession.l sessionImpl = (com.iab.omid.library.jungroup.adsession.l) adSession;
                    if (!sessionImpl.g_3) {
                        if (view == null) {
                            throw new IllegalArgumentException(NPStringFog.decode(""));
                        }
                        com.iab.omid.library.jungroup.b.c obstruction = sessionImpl.a(view);
                        if (obstruction != null) {
                            sessionImpl.c.remove(obstruction);
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                String localizedMessage = e.getLocalizedMessage();
                DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), (Object) localizedMessage));
            }
        }

        public static void addTrackedView(OmSession omSession, View view) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
            com.iab.omid.library.jungroup.adsession.b adSession = omSession.getAdSession();
            if (adSession != null) {
                com.iab.omid.library.jungroup.adsession.l sessionImpl = (com.iab.omid.library.jungroup.adsession.l) adSession;
                if (!sessionImpl.g_3) {
                    com.iab.omid.library.jungroup.d.c.a(view, NPStringFog.decode(""));
                    if (sessionImpl.b() != view) {
                        sessionImpl.d = new com.iab.omid.library.jungroup.e.a_2(view);
                        com.iab.omid.library.jungroup.publisher.a_2 publisher = sessionImpl.e_3;
                        publisher.e = System.nanoTime();
                        publisher.d_3 = com.iab.omid.library.jungroup.publisher.a_2.a_3.b;
                        // Other sessions tracking the same view release it
                        Collection collection = Collections.unmodifiableCollection(com.iab.omid.library.jungroup.b.a_2.c.a);
                        if (collection != null && !collection.isEmpty()) {
                            for (com.iab.omid.library.jungroup.adsession.l otherSession : (Collection<com.iab.omid.library.jungroup.adsession.l>) collection) {
                                if (otherSession != sessionImpl && otherSession.b() == view) {
                                    otherSession.d.clear();
                                }
                            }
                        }
                    }
                }
            }
        }

        public static void addFriendlyObstruction(OmSession omSession, View view, com.iab.omid.library.jungroup.adsession.g purpose, String reason) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(purpose, NPStringFog.decode(""));
            try {
                com.iab.omid.library.jungroup.adsession.b adSession = omSession.getAdSession();
                if (adSession != null) {
                    adSession.a(view, purpose, reason);
                }
            } catch (IllegalArgumentException e) {
                String localizedMessage = e.getLocalizedMessage();
                DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), (Object) localizedMessage));
            }
        }
    }

    void addFriendlyObstruction(View view, com.iab.omid.library.jungroup.adsession.g purpose, String reason);

    void addTrackedView(View view);

    void clearTrackedViews();

    void finishSession();

    com.iab.omid.library.jungroup.adsession.b getAdSession();

    MediaTracker getTrackingEvent(float duration);

    void setAdSession(com.iab.omid.library.jungroup.adsession.b adSession);

    void startAdSession(View view) throws JSONException;
}
