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
    public final HashMap<View, String> a = new HashMap<>();
    // friendly obstruction views of the visible sessions
    public final HashMap<View, ObstructionRecord> b = new HashMap<>();
    // root view of each hidden session
    public final HashMap<String, View> c = new HashMap<>();
    // views on the way from the visible sessions' root views up to the window
    public final HashSet<View> d = new HashSet<>();
    // visible sessions
    public final HashSet<String> e = new HashSet<>();
    // hidden sessions
    public final HashSet<String> f = new HashSet<>();
    // why each hidden session is hidden
    public final HashMap<String, String> g = new HashMap<>();
    // an ad view was passed in the current walk
    public boolean h;

    /**
     * A friendly obstruction and the sessions that declared it
     */
    public static final class ObstructionRecord {

        public final com.iab.omid.library.jungroup.b.FriendlyObstruction a;
        public final ArrayList<String> b = new ArrayList<>();

        public ObstructionRecord(com.iab.omid.library.jungroup.b.FriendlyObstruction slot, String sessionId) {
            this.a = slot;
            b.add(sessionId);
        }
    }
}
