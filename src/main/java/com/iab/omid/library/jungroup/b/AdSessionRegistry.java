/*
 * Process-wide lists of ad sessions. add fills adSessions only. SendStateTask searches adSessions
 * by id, and ScreenProcessor walks the windows of activeAdSessions.
 */
package com.iab.omid.library.jungroup.b;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;

import java.util.ArrayList;

/**
 * Holds every ad session, and those that were started
 */
public final class AdSessionRegistry {

    /**
     * A public, non-final static, so getInstance returns whatever was last assigned here.
     */
    public static AdSessionRegistry instance = new AdSessionRegistry();

    public final ArrayList<InternalAdSession> adSessions = new ArrayList<>();
    /**
     * add never puts a session here, so this list only changes through direct access to the field.
     */
    public final ArrayList<InternalAdSession> activeAdSessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    public void add(InternalAdSession session) {
        adSessions.add(session);
    }

    /**
     * Whether a started session is registered
     */
    public boolean hasActiveSessions() {
        return activeAdSessions.size() > 0;
    }
}
