/*
 * Public wrapper around one internal session, kept in the shared AdSessionRegistry alongside every
 * other session. Use it in order: create it after activation, start it, then register the ad view,
 * friendly obstructions and errors, and call finish last. registerAdView makes sure that only one
 * session tracks a given view. When finish ends the last active session, it stops the shared tree
 * walker, resets the activity tracker and unregisters the volume observer, so global state lives
 * only while some session is active.
 */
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

    public final InternalAdSession internalAdSession;

    public AdSession(InternalAdSession session) {
        this.internalAdSession = session;
    }

    /**
     * Creates a session; the library has to be activated first
     */
    public static AdSession createAdSession(AdSessionConfiguration adSessionConfiguration, AdSessionContext adSessionContext) {
        // The factory returns the abstract type; the cast assumes it always builds an
        // InternalAdSession.
        return new AdSession((InternalAdSession) AbstractAdSession.createAdSession(adSessionConfiguration.internalConfiguration, adSessionContext.internalContext));
    }

    public void start() {
        internalAdSession.start();
    }

    /**
     * Tracks the given view; another session tracking it lets it go
     */
    public void registerAdView(View adView) {
        // A finished session ignores new views silently instead of throwing.
        if (internalAdSession.finished) {
            return;
        }
        Preconditions.checkNotNull(adView, NPStringFog.decode(""));
        // Registering the same view again does nothing, so its state time and view state are not
        // reset.
        if (internalAdSession.getAdView() != adView) {
            internalAdSession.setAdView(adView);
            com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = internalAdSession.publisher;
            // The view state and its time are reset together, so the publisher measures the new
            // view from now.
            publisher.adViewStateTime = System.nanoTime();
            publisher.adViewState = com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher.AdViewState.b;
            // The loop runs over a copy of the registry list, so changes to the registry while it
            // runs do not disturb the iteration.
            for (InternalAdSession other : new ArrayList<>(AdSessionRegistry.instance.adSessions)) {
                if (other != internalAdSession && other.getAdView() == adView) {
                    // Another session that held the same view has its reference cleared, leaving
                    // this session as the view's only tracker.
                    other.adView.clear();
                }
            }
        }
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        internalAdSession.addFriendlyObstruction(view, purpose.internalValue, detailedReason);
    }

    public void removeAllFriendlyObstructions() {
        // Once finished, the obstructions were already cleared by finish, so this call does
        // nothing.
        if (!internalAdSession.finished) {
            internalAdSession.friendlyObstructions.clear();
        }
    }

    public void error(ErrorType errorType, String message) {
        // Unlike registerAdView, errors on an ended session throw rather than return. The message
        // may be null; only errorType is checked.
        Preconditions.checkNotEnded(internalAdSession);
        Preconditions.checkNotNull(errorType, NPStringFog.decode(""));
        Object[] args = {errorType.toString(), message};
        JavaScriptExecutor.instance.callJavaScript(internalAdSession.publisher.getWebView(), NPStringFog.decode(""), args);
    }

    /**
     * Ends the session; after the last started one the walker, lifecycle tracker and volume observer stop
     */
    public void finish() {
        // finish can be called more than once; later calls return at once.
        if (internalAdSession.finished) {
            return;
        }
        internalAdSession.adView.clear();
        internalAdSession.friendlyObstructions.clear();
        // Marks the session finished before the script call, so registerAdView and
        // removeAllFriendlyObstructions turn into no-ops even if the call below throws.
        internalAdSession.finished = true;
        JavaScriptExecutor.instance.callJavaScript(internalAdSession.publisher.getWebView(), NPStringFog.decode(""), new Object[0]);
        AdSessionRegistry registry = AdSessionRegistry.instance;
        // Read before removal, so the global teardown runs only when this finish takes the
        // registry from some active sessions to none.
        boolean wasActive = registry.hasActiveSessions();
        registry.adSessions.remove(internalAdSession);
        registry.activeAdSessions.remove(internalAdSession);
        if (wasActive && !registry.hasActiveSessions()) {
            Handler handler = com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler;
            // The walker handler may already be null, for example when it was never set up, so the
            // callback is removed only when the handler exists.
            if (handler != null) {
                handler.removeCallbacks(com.iab.omid.library.jungroup.walking.TreeWalker.REPEAT_TASK);
                com.iab.omid.library.jungroup.walking.TreeWalker.treeWalkerHandler = null;
            }
            com.iab.omid.library.jungroup.walking.TreeWalker walker = com.iab.omid.library.jungroup.walking.TreeWalker.instance;
            walker.statsListeners.clear();
            // The walker's last state is reset through a task posted to its main handler, not run
            // inline.
            com.iab.omid.library.jungroup.walking.TreeWalker.mainHandler.post(new com.iab.omid.library.jungroup.walking.ResetLastStateTask(walker));
            com.iab.omid.library.jungroup.b.ActivityStateTracker tracker = com.iab.omid.library.jungroup.b.ActivityStateTracker.instance;
            tracker.active = false;
            tracker.inBackground = false;
            tracker.listener = null;
            com.iab.omid.library.jungroup.a.VolumeObserver observer = com.iab.omid.library.jungroup.b.GlobalState.getInstance().volumeObserver;
            // Unregisters the shared volume observer from its own context's resolver; a later
            // session has to register it again.
            observer.context.getContentResolver().unregisterContentObserver(observer);
        }
        // The web view is released last, after every script call above has used it; publisher is
        // then null for the rest of this object's life.
        internalAdSession.publisher.releaseWebView();
        internalAdSession.publisher = null;
    }
}
