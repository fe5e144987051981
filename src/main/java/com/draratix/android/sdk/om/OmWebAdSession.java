/*
 * Holds the OM session for an ad rendered in a WebView. startAdSession parses the JSON ad data for
 * an ownership flag and optional reference data. It then builds a session context bound to the
 * WebView and a configuration whose video owner depends on that flag, creates the session,
 * registers the view as tracked, and starts it. Obstruction, tracking and shutdown calls delegate
 * to OmSession.SessionUtils, which act on the session held in adSession. Media trackers from this
 * class are always NoOpMediaTracker instances.
 */
package com.draratix.android.sdk.om;

import android.view.View;
import android.webkit.WebView;

import com.draratix.android.sdk.tracking.MediaTracker;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.JsonUtils;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class OmWebAdSession implements OmSession {
    public final com.iab.omid.library.jungroup.adsession.InternalPartner partner;
    
    /**
     * Null until startAdSession creates a session or setAdSession assigns one. If creation fails
     * it stays null, and start is skipped.
     */
    public com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession;
    
    /**
     * JSON text parsed on each startAdSession call. It must hold a boolean under the first key
     * read, or getBoolean throws JSONException, which startAdSession declares rather than catches.
     */
    public final String adData;
    
    public OmWebAdSession(com.iab.omid.library.jungroup.adsession.InternalPartner partner, String adData) {
        super();
        this.partner = partner;
        this.adData = adData;
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void removeAllFriendlyObstructions() {
        OmSession.SessionUtils.removeAllFriendlyObstructions(this);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public com.iab.omid.library.jungroup.adsession.AbstractAdSession getAdSession() {
        return this.adSession;
    }
    
    /**
     * Ignores videoDuration and returns a new NoOpMediaTracker. This session creates no
     * media-events object to hand to a tracker.
     */
    @Override // com.draratix.android.sdk.om.OmSession
    public MediaTracker createMediaTracker(float videoDuration) {
        return new NoOpMediaTracker();
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void setAdSession(com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession) {
        this.adSession = adSession;
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void startAdSession(View view) throws JSONException {
        JSONObject json = new JSONObject(this.adData);
        // A missing or non-boolean value throws JSONException before any session is made. The
        // second value comes from safeGetString and is checked for null below.
        boolean javascriptOwnsVideo = json.getBoolean(NPStringFog.decode(""));
        String customReferenceData = JsonUtils.safeGetString(json, NPStringFog.decode(""));
        // The video owner is InternalOwner.e unless the flag is true, in which case it is d. The
        // impression owner passed below is d either way.
        com.iab.omid.library.jungroup.adsession.InternalOwner videoOwner = com.iab.omid.library.jungroup.adsession.InternalOwner.e;
        if (javascriptOwnsVideo) {
            videoOwner = com.iab.omid.library.jungroup.adsession.InternalOwner.d;
        }
        try {
            com.iab.omid.library.jungroup.adsession.InternalPartner partner = this.partner;
            // A view that is not a WebView throws ClassCastException here, and the catch below
            // does not handle it.
            WebView webView = (WebView) view;
            com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(partner, NPStringFog.decode(""));
            com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(webView, NPStringFog.decode(""));
            if (customReferenceData != null) {
                String message = NPStringFog.decode("");
                // Reference data longer than 256 characters is rejected. For example, 300
                // characters throws, 256 passes, and null skips the check.
                if (customReferenceData.length() > 256) {
                    throw new IllegalArgumentException(message);
                }
            }
            com.iab.omid.library.jungroup.adsession.InternalAdSessionContext sessionContext = new com.iab.omid.library.jungroup.adsession.InternalAdSessionContext(partner, webView, null, null, null, customReferenceData, com.iab.omid.library.jungroup.adsession.AdSessionContextType.c);
            com.iab.omid.library.jungroup.adsession.InternalAdSessionConfiguration configuration = com.iab.omid.library.jungroup.adsession.InternalAdSessionConfiguration.createAdSessionConfiguration(com.iab.omid.library.jungroup.adsession.InternalCreativeType.c, com.iab.omid.library.jungroup.adsession.InternalImpressionType.c, com.iab.omid.library.jungroup.adsession.InternalOwner.d, videoOwner, false);
            this.adSession = com.iab.omid.library.jungroup.adsession.AbstractAdSession.createAdSession(configuration, sessionContext);
        } catch (IllegalArgumentException e) {
            // Argument errors from the checks or from creation are logged. adSession is left as it
            // was, which is null on a first call.
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        // The view is registered before the null check, so it is handed to SessionUtils even when
        // no session was created.
        OmSession.SessionUtils.addTrackedView(this, view);
        com.iab.omid.library.jungroup.adsession.AbstractAdSession session = this.adSession;
        if (session == null) {
            return;
        }
        session.start();
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void addTrackedView(View view) {
        OmSession.SessionUtils.addTrackedView(this, view);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void addFriendlyObstruction(View view, com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose obstructionType, String obstructionReason) {
        OmSession.SessionUtils.addFriendlyObstruction(this, view, obstructionType, obstructionReason);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void endSession() {
        OmSession.SessionUtils.shutDownSession(this);
    }
}
