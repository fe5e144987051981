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
            com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession = omSession.getAdSession();
            if (adSession != null) {
                com.iab.omid.library.jungroup.adsession.InternalAdSession sessionImpl = (com.iab.omid.library.jungroup.adsession.InternalAdSession) adSession;
                if (!sessionImpl.g_3) {
                    sessionImpl.d.clear();
                    if (!sessionImpl.g_3) {
                        sessionImpl.c.clear();
                    }
                    sessionImpl.g_3 = true;
                    com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = sessionImpl.e_3;
                    com.iab.omid.library.jungroup.b.JavaScriptExecutor scriptExecutor = com.iab.omid.library.jungroup.b.JavaScriptExecutor.a;
                    WebView view = publisher.c();
                    Object[] args = new Object[0];
                    scriptExecutor.a(view, NPStringFog.decode(""), args);
                    com.iab.omid.library.jungroup.b.AdSessionRegistry sessionRegistry = com.iab.omid.library.jungroup.b.AdSessionRegistry.c;
                    boolean wasActive = sessionRegistry.b();
                    sessionRegistry.a.remove(sessionImpl);
                    sessionRegistry.b.remove(sessionImpl);
                    // Stops the shared tracking machinery once the last session is gone
                    if (wasActive && !sessionRegistry.b()) {
                        com.iab.omid.library.jungroup.b.GlobalState sessionCoordinator = com.iab.omid.library.jungroup.b.GlobalState.a();
                        com.iab.omid.library.jungroup.walking.TreeWalker treeWalker = com.iab.omid.library.jungroup.walking.TreeWalker.g;
                        Handler handler = com.iab.omid.library.jungroup.walking.TreeWalker.i;
                        if (handler != null) {
                            handler.removeCallbacks(com.iab.omid.library.jungroup.walking.TreeWalker.k);
                            com.iab.omid.library.jungroup.walking.TreeWalker.i = null;
                        }
                        treeWalker.a.clear();
                        com.iab.omid.library.jungroup.walking.TreeWalker.h.post(new com.iab.omid.library.jungroup.walking.ResetLastStateTask(treeWalker));
                        com.iab.omid.library.jungroup.b.ActivityStateTracker stateTracker = com.iab.omid.library.jungroup.b.ActivityStateTracker.d;
                        stateTracker.a = false;
                        stateTracker.b_3 = false;
                        stateTracker.c = null;
                        com.iab.omid.library.jungroup.a.VolumeObserver contentObserver = sessionCoordinator.d;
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
            com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession = omSession.getAdSession();
            if (adSession != null) {
                com.iab.omid.library.jungroup.adsession.InternalAdSession sessionImpl = (com.iab.omid.library.jungroup.adsession.InternalAdSession) adSession;
                if (!sessionImpl.g_3) {
                    sessionImpl.c.clear();
                }
            }
        }

        public static void removeFriendlyObstruction(OmSession omSession, View view) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
            try {
                com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession = omSession.getAdSession();
                if (adSession != null) {
                    com.iab.omid.library.jungroup.adsession.InternalAdSession sessionImpl = (com.iab.omid.library.jungroup.adsession.InternalAdSession) adSession;
                    if (!sessionImpl.g_3) {
                        if (view == null) {
                            throw new IllegalArgumentException(NPStringFog.decode(""));
                        }
                        com.iab.omid.library.jungroup.b.FriendlyObstruction obstruction = sessionImpl.a(view);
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
            com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession = omSession.getAdSession();
            if (adSession != null) {
                com.iab.omid.library.jungroup.adsession.InternalAdSession sessionImpl = (com.iab.omid.library.jungroup.adsession.InternalAdSession) adSession;
                if (!sessionImpl.g_3) {
                    com.iab.omid.library.jungroup.d.Preconditions.a(view, NPStringFog.decode(""));
                    if (sessionImpl.b() != view) {
                        sessionImpl.d = new com.iab.omid.library.jungroup.e.ViewReference(view);
                        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = sessionImpl.e_3;
                        publisher.e = System.nanoTime();
                        publisher.d_3 = com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher.AdViewState.b;
                        // Other sessions tracking the same view release it
                        Collection collection = Collections.unmodifiableCollection(com.iab.omid.library.jungroup.b.AdSessionRegistry.c.a);
                        if (collection != null && !collection.isEmpty()) {
                            for (com.iab.omid.library.jungroup.adsession.InternalAdSession otherSession : (Collection<com.iab.omid.library.jungroup.adsession.InternalAdSession>) collection) {
                                if (otherSession != sessionImpl && otherSession.b() == view) {
                                    otherSession.d.clear();
                                }
                            }
                        }
                    }
                }
            }
        }

        public static void addFriendlyObstruction(OmSession omSession, View view, com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose purpose, String reason) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(purpose, NPStringFog.decode(""));
            try {
                com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession = omSession.getAdSession();
                if (adSession != null) {
                    adSession.a(view, purpose, reason);
                }
            } catch (IllegalArgumentException e) {
                String localizedMessage = e.getLocalizedMessage();
                DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), (Object) localizedMessage));
            }
        }
    }

    void addFriendlyObstruction(View view, com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose purpose, String reason);

    void addTrackedView(View view);

    void clearTrackedViews();

    void finishSession();

    com.iab.omid.library.jungroup.adsession.AbstractAdSession getAdSession();

    MediaTracker getTrackingEvent(float duration);

    void setAdSession(com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession);

    void startAdSession(View view) throws JSONException;
}
