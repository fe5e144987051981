/*
 * Holds what one TreeWalker walk gathers: filled while sessions are classified, read while
 * messages are built, partly consumed by walkView, and cleared at the end of every walk. Visible
 * roots are keyed by view for lookup during the walk, hidden roots by session id for the
 * per-session messages.
 */
package com.iab.omid.library.jungroup.walking;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * What one walk collects: the sessions' root views, their friendly obstructions and why sessions are hidden
 */
public final class WalkState {

    // root view of each visible session
    public final HashMap<View, String> visibleRootViews = new HashMap<>();
    // friendly obstruction views of the visible sessions
    public final HashMap<View, ObstructionRecord> friendlyObstructions = new HashMap<>();
    // root view of each hidden session
    public final HashMap<String, View> hiddenRootViews = new HashMap<>();
    // views on the way from the visible sessions' root views up to the window
    public final HashSet<View> adPathViews = new HashSet<>();
    // visible sessions
    public final HashSet<String> visibleSessionIds = new HashSet<>();
    // hidden sessions
    public final HashSet<String> hiddenSessionIds = new HashSet<>();
    // why each hidden session is hidden
    public final HashMap<String, String> hiddenReasons = new HashMap<>();
    // an ad view was passed in the current walk
    public boolean adViewPassed;

    /**
     * A friendly obstruction and the sessions that declared it
     */
    public static final class ObstructionRecord {

        public final com.iab.omid.library.jungroup.b.FriendlyObstruction obstruction;
        /**
         * Ids in the order sessions declared the view; being a list, a session that declares the
         * same view twice appears twice.
         */
        public final ArrayList<String> sessionIds = new ArrayList<>();

        /**
         * Starts with the declaring session's id; later sessions declaring the same view only add
         * theirs.
         */
        public ObstructionRecord(com.iab.omid.library.jungroup.b.FriendlyObstruction slot, String sessionId) {
            this.obstruction = slot;
            sessionIds.add(sessionId);
        }
    }
}
