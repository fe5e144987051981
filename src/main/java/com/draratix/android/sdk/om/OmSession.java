/*
 * Contract for one measurement session, plus static helpers that act directly on the session's
 * underlying ad-session object. Each helper fetches getAdSession(), does nothing when it is null
 * and casts it to InternalAdSession. All helpers except addFriendlyObstruction skip their work
 * once the finished flag is set. shutDownSession marks the session finished, clears its view and
 * obstructions, runs a script call on the publisher's WebView and removes the session from the
 * shared registry. When it was the last active one, it also stops the shared tree walker, activity
 * tracker and volume observer, and it ends by calling setAdSession(null) in every case.
 */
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
        /**
         * A second call finds the finished flag set, or no ad session at all, and so only repeats
         * setAdSession(null).
         */
        public static void shutDownSession(OmSession omSession) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession = omSession.getAdSession();
            if (adSession != null) {
                com.iab.omid.library.jungroup.adsession.InternalAdSession sessionImpl = (com.iab.omid.library.jungroup.adsession.InternalAdSession) adSession;
                if (!sessionImpl.finished) {
                    sessionImpl.adView.clear();
                    if (!sessionImpl.finished) {
                        sessionImpl.friendlyObstructions.clear();
                    }
                    // Setting finished here makes the helpers in this class that test the flag
                    // ignore this session from now on.
                    sessionImpl.finished = true;
                    com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = sessionImpl.publisher;
                    com.iab.omid.library.jungroup.b.JavaScriptExecutor scriptExecutor = com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance;
                    WebView view = publisher.getWebView();
                    Object[] args = new Object[0];
                    // Calls a script function, whose name is a decoded string, on the publisher's
                    // WebView with an empty argument array.
                    scriptExecutor.callJavaScript(view, NPStringFog.decode(""), args);
                    com.iab.omid.library.jungroup.b.AdSessionRegistry sessionRegistry = com.iab.omid.library.jungroup.b.AdSessionRegistry.instance;
                    // hasActiveSessions is sampled before the removals, so the check below can
                    // detect the change from some active sessions to none.
                    boolean wasActive = sessionRegistry.hasActiveSessions();
                    sessionRegistry.adSessions.remove(sessionImpl);
                    sessionRegistry.activeAdSessions.remove(sessionImpl);
                    // Stops the shared tracking machinery once the last session is gone
                    if (wasActive && !sessionRegistry.hasActiveSessions()) {
                        com.iab.omid.library.jungroup.b.GlobalState sessionCoordinator = com.iab.omid.library.jungroup.b.GlobalState.getInstance();
                        com.iab.omid.library.jungroup.walking.TreeWalker treeWalker = com.iab.omid.library.jungroup.walking.TreeWalker.instance;
                        Handler handler = com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler;
                        // The repeating tree-walk task is cancelled only if a handler exists, and
                        // the static handler reference is then nulled.
                        if (handler != null) {
                            handler.removeCallbacks(com.iab.omid.library.jungroup.walking.TreeWalker.REPEAT_TASK);
                            com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler = null;
                        }
                        treeWalker.statsListeners.clear();
                        // Resetting the walker's last state is posted to the main handler rather
                        // than run inline, so it happens later on that handler's thread.
                        com.iab.omid.library.jungroup.walking.TreeWalker.mainHandler.post(new com.iab.omid.library.jungroup.walking.ResetLastStateTask(treeWalker));
                        com.iab.omid.library.jungroup.b.ActivityStateTracker stateTracker = com.iab.omid.library.jungroup.b.ActivityStateTracker.instance;
                        stateTracker.active = false;
                        stateTracker.inBackground = false;
                        stateTracker.listener = null;
                        com.iab.omid.library.jungroup.a.VolumeObserver contentObserver = sessionCoordinator.volumeObserver;
                        // Unregistering through the context's ContentResolver stops volume changes
                        // from reaching the observer once no session is active.
                        contentObserver.context.getContentResolver().unregisterContentObserver(contentObserver);
                    }
                    // The WebView is released only after the script call and the shared-state
                    // shutdown, and the publisher reference is then nulled so this session holds
                    // none.
                    sessionImpl.publisher.releaseWebView();
                    sessionImpl.publisher = null;
                }
            }
            // This runs even when getAdSession returned null or the session was already finished.
            omSession.setAdSession(null);
        }

        /**
         * Clears every friendly obstruction of an unfinished session; a null or finished session
         * is left untouched.
         */
        public static void removeAllFriendlyObstructions(OmSession omSession) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession = omSession.getAdSession();
            if (adSession != null) {
                com.iab.omid.library.jungroup.adsession.InternalAdSession sessionImpl = (com.iab.omid.library.jungroup.adsession.InternalAdSession) adSession;
                if (!sessionImpl.finished) {
                    sessionImpl.friendlyObstructions.clear();
                }
            }
        }

        /**
         * Looks up the obstruction registered for this view and removes it; a view with no
         * registered obstruction changes nothing. Any IllegalArgumentException raised inside is
         * caught and logged rather than propagated.
         */
        public static void removeFriendlyObstruction(OmSession omSession, View view) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
            try {
                com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession = omSession.getAdSession();
                if (adSession != null) {
                    com.iab.omid.library.jungroup.adsession.InternalAdSession sessionImpl = (com.iab.omid.library.jungroup.adsession.InternalAdSession) adSession;
                    if (!sessionImpl.finished) {
                        if (view == null) {
                            throw new IllegalArgumentException(NPStringFog.decode(""));
                        }
                        com.iab.omid.library.jungroup.b.FriendlyObstruction obstruction = sessionImpl.findFriendlyObstruction(view);
                        if (obstruction != null) {
                            sessionImpl.friendlyObstructions.remove(obstruction);
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                String localizedMessage = e.getLocalizedMessage();
                DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), localizedMessage));
            }
        }

        /**
         * Makes the given view the session's tracked ad view. Passing the view already tracked
         * does nothing. A new view gets a fresh ViewReference, and the publisher's view state is
         * reset, with a timestamp taken from System.nanoTime.
         */
        public static void addTrackedView(OmSession omSession, View view) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
            com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession = omSession.getAdSession();
            if (adSession != null) {
                com.iab.omid.library.jungroup.adsession.InternalAdSession sessionImpl = (com.iab.omid.library.jungroup.adsession.InternalAdSession) adSession;
                if (!sessionImpl.finished) {
                    com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(view, NPStringFog.decode(""));
                    if (sessionImpl.getAdView() != view) {
                        sessionImpl.adView = new com.iab.omid.library.jungroup.e.ViewReference(view);
                        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = sessionImpl.publisher;
                        publisher.adViewStateTime = System.nanoTime();
                        publisher.adViewState = com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher.AdViewState.b;
                        // Other sessions tracking the same view release it
                        Collection collection = Collections.unmodifiableCollection(com.iab.omid.library.jungroup.b.AdSessionRegistry.instance.adSessions);
                        // The registry is read through an unmodifiable wrapper, and the current
                        // session is skipped by identity.
                        if (collection != null && !collection.isEmpty()) {
                            for (com.iab.omid.library.jungroup.adsession.InternalAdSession otherSession : (Collection<com.iab.omid.library.jungroup.adsession.InternalAdSession>) collection) {
                                // Both the session and the view are compared with ==, so an equal
                                // but distinct view object does not match.
                                if (otherSession != sessionImpl && otherSession.getAdView() == view) {
                                    otherSession.adView.clear();
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Unlike the other helpers, this one makes no finished check of its own and passes
         * straight to the ad session's addFriendlyObstruction. reason is not null-checked, and an
         * IllegalArgumentException from the call is logged rather than propagated.
         */
        public static void addFriendlyObstruction(OmSession omSession, View view, com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose purpose, String reason) {
            Intrinsics.checkNotNullParameter(omSession, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
            Intrinsics.checkNotNullParameter(purpose, NPStringFog.decode(""));
            try {
                com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession = omSession.getAdSession();
                if (adSession != null) {
                    adSession.addFriendlyObstruction(view, purpose, reason);
                }
            } catch (IllegalArgumentException e) {
                String localizedMessage = e.getLocalizedMessage();
                DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), localizedMessage));
            }
        }
    }

    void addFriendlyObstruction(View view, com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose purpose, String reason);

    void addTrackedView(View view);

    void endSession();

    void removeAllFriendlyObstructions();

    /**
     * Returns the current ad session or null; the helpers above treat null as nothing to do.
     */
    com.iab.omid.library.jungroup.adsession.AbstractAdSession getAdSession();

    /**
     * OmSessionManager swaps in a NoOpMediaTracker when this returns null.
     */
    MediaTracker createMediaTracker(float duration);

    /**
     * shutDownSession calls this with null to drop the reference after teardown.
     */
    void setAdSession(com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession);

    /**
     * OmSessionManager catches and logs a JSONException thrown here.
     */
    void startAdSession(View view) throws JSONException;
}
