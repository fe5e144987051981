/*
 * Creates and drives the OM session for a VAST video ad. startAdSession turns the ad's active
 * creatives into verification script resources and builds a script-based session context from
 * them. It then creates the session, registers the tracked view, creates ad-event and media-event
 * objects, and starts the session. Finally it reports loaded with VAST properties, followed by an
 * impression. Each step catches and logs its own failures, so later steps run with whatever state
 * the earlier ones left. createMediaTracker gives a real tracker only after mediaEvents exists.
 */
package com.draratix.android.sdk.om;

import android.view.View;

import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.model.vast.VastAd;
import com.draratix.android.sdk.model.vast.VastCreative;
import com.draratix.android.sdk.model.vast.VastEvent;
import com.draratix.android.sdk.tracking.MediaTracker;
import com.draratix.android.sdk.utility.DraraTixLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public final class VastAdSession implements OmSession {
    /**
     * Set in startAdSession once a session exists. While it is null, both loaded and impression
     * reporting are skipped.
     */
    public com.iab.omid.library.jungroup.adsession.InternalAdEvents adEvents;
    public com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession;
    
    public final String customReferenceData;
    
    /**
     * Measurement script text. An empty string makes createAdSessionContext return null, so no
     * session is created.
     */
    public final String omScript;
    
    public final com.iab.omid.library.jungroup.adsession.InternalPartner partner;
    
    /**
     * Null until startAdSession creates it. createMediaTracker falls back to NoOpMediaTracker
     * while it is null.
     */
    public com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents mediaEvents;
    
    public final VastAd vastAd;
    
    public final ThreadAssert threadAssert;
    
    public VastAdSession(com.iab.omid.library.jungroup.adsession.InternalPartner partner, String omScript, VastAd vastAd, String customReferenceData, ThreadAssert threadAssert) {
        super();
        this.partner = partner;
        this.omScript = omScript;
        this.vastAd = vastAd;
        this.customReferenceData = customReferenceData;
        this.threadAssert = threadAssert;
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void removeAllFriendlyObstructions() {
        OmSession.SessionUtils.removeAllFriendlyObstructions(this);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void startAdSession(View view) {
        // VAST sessions pass this same owner for both owner arguments of the configuration.
        com.iab.omid.library.jungroup.adsession.InternalOwner owner = com.iab.omid.library.jungroup.adsession.InternalOwner.c;
        List<VastCreative> activeCreatives = this.vastAd.getActiveCreatives();
        try {
            com.iab.omid.library.jungroup.adsession.InternalAdSessionContext sessionContext = createAdSessionContext(activeCreatives);
            if (null == sessionContext) {
                // A null context, from an empty script, is logged and leaves adSession unset, so
                // every later step is skipped.
                DraraTixLog.e(NPStringFog.decode(""));
            } else {
                this.adSession = com.iab.omid.library.jungroup.adsession.AbstractAdSession.createAdSession(com.iab.omid.library.jungroup.adsession.InternalAdSessionConfiguration.createAdSessionConfiguration(com.iab.omid.library.jungroup.adsession.InternalCreativeType.d, com.iab.omid.library.jungroup.adsession.InternalImpressionType.d, owner, owner, false), sessionContext);
            }
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        // The view is tracked whether or not a session was created.
        OmSession.SessionUtils.addTrackedView(this, view);
        if (this.adSession != null) {
            try {
                // Both event objects come from the same session. If createAdEvents throws,
                // createMediaEvents is never reached and mediaEvents stays null.
                this.adEvents = com.iab.omid.library.jungroup.adsession.InternalAdEvents.createAdEvents(this.adSession);
                this.mediaEvents = com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents.createMediaEvents(this.adSession);
            } catch (IllegalArgumentException e) {
                DraraTixLog.e("" + e.getLocalizedMessage());
            } catch (IllegalStateException e) {
                DraraTixLog.e("" + e.getLocalizedMessage());
            }
        }
        // Start comes after the event objects are created and before loaded and impressionOccurred
        // are reported.
        com.iab.omid.library.jungroup.adsession.AbstractAdSession session = getAdSession();
        if (session != null) {
            session.start();
        }
        try {
            com.iab.omid.library.jungroup.adsession.InternalAdEvents events = this.adEvents;
            if (events != null) {
                events.loaded(createVideoProperties());
            }
        } catch (Exception e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        try {
            com.iab.omid.library.jungroup.adsession.InternalAdEvents events = this.adEvents;
            if (events == null) {
                return;
            }
            events.impressionOccurred();
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        } catch (IllegalStateException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
    }
    
    /**
     * Builds one verification resource for each event of each creative, parsing the event's key as
     * a URL. Creatives with a clickUrl also pass their type and clickUrl, and the others pass null
     * for both. A bad URL or a failed check for one event is logged and that event is skipped, so
     * the list may be empty. Returns null for an empty omScript. Throws IllegalArgumentException
     * when customReferenceData exceeds 256 characters.
     */
    public final com.iab.omid.library.jungroup.adsession.InternalAdSessionContext createAdSessionContext(List<VastCreative> list) {
        com.iab.omid.library.jungroup.adsession.InternalVerificationScriptResource resource;
        if (this.omScript.length() == 0) {
            return null;
        }
        ArrayList resources = new ArrayList();
        for (VastCreative vastCreative : list) {
            for (VastEvent vastEvent : vastCreative.events) {
                try {
                    String urlMessage = NPStringFog.decode("");
                    if (vastCreative.clickUrl != null) {
                        String type = vastCreative.type;
                        // An unparsable key throws MalformedURLException, which the catch below
                        // logs.
                        URL url = new URL(vastEvent.key);
                        String clickUrl = vastCreative.clickUrl;
                        com.iab.omid.library.jungroup.d.Preconditions.checkNotEmpty(type, NPStringFog.decode(""));
                        com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(url, urlMessage);
                        com.iab.omid.library.jungroup.d.Preconditions.checkNotEmpty(clickUrl, NPStringFog.decode(""));
                        resource = new com.iab.omid.library.jungroup.adsession.InternalVerificationScriptResource(type, url, clickUrl);
                    } else {
                        URL url = new URL(vastEvent.key);
                        com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(url, urlMessage);
                        resource = new com.iab.omid.library.jungroup.adsession.InternalVerificationScriptResource(null, url, null);
                    }
                    resources.add(resource);
                } catch (Exception e) {
                    DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
                }
            }
        }
        com.iab.omid.library.jungroup.adsession.InternalPartner partner = this.partner;
        String omScript = this.omScript;
        String customReferenceData = this.customReferenceData;
        com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(partner, NPStringFog.decode(""));
        com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(omScript, NPStringFog.decode(""));
        com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(resources, NPStringFog.decode(""));
        // For example, null or 120 characters builds the context, while 257 characters falls
        // through to the throw that startAdSession catches.
        if (customReferenceData == null || customReferenceData.length() <= 256) {
            // The context has no WebView and carries the script, the collected resources and the
            // reference data.
            return new com.iab.omid.library.jungroup.adsession.InternalAdSessionContext(partner, null, omScript, resources, null, customReferenceData, com.iab.omid.library.jungroup.adsession.AdSessionContextType.d);
        }
        throw new IllegalArgumentException(NPStringFog.decode(""));
    }
    
    /**
     * When vastAd.isExpired() is true, the properties get true plus an offset from
     * timing.offsetMillis divided by 1000. Otherwise they get false and a null offset. Both cases
     * pass true and position c.
     */
    public final com.iab.omid.library.jungroup.adsession.media.InternalVastProperties createVideoProperties() {
        float skipOffset;
        if (this.vastAd.isExpired()) {
            // If offsetMillis is an integer type, the division truncates before widening to float.
            // For example, 2500 gives 2.0.
            skipOffset = this.vastAd.timing.offsetMillis / 1000;
            com.iab.omid.library.jungroup.adsession.media.InternalPosition position = com.iab.omid.library.jungroup.adsession.media.InternalPosition.c;
            return new com.iab.omid.library.jungroup.adsession.media.InternalVastProperties(true, skipOffset, true, position);
        }
        com.iab.omid.library.jungroup.adsession.media.InternalPosition position = com.iab.omid.library.jungroup.adsession.media.InternalPosition.c;
        return new com.iab.omid.library.jungroup.adsession.media.InternalVastProperties(false, null, true, position);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void addFriendlyObstruction(View view, com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose obstructionType, String obstructionReason) {
        OmSession.SessionUtils.addFriendlyObstruction(this, view, obstructionType, obstructionReason);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void addTrackedView(View view) {
        OmSession.SessionUtils.addTrackedView(this, view);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void endSession() {
        OmSession.SessionUtils.shutDownSession(this);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public com.iab.omid.library.jungroup.adsession.AbstractAdSession getAdSession() {
        return this.adSession;
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public MediaTracker createMediaTracker(float videoDuration) {
        com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents events = this.mediaEvents;
        if (null == events) {
            return new NoOpMediaTracker();
        }
        return new OmMediaTracker(events, videoDuration);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void setAdSession(com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession) {
        // Replaces only adSession. adEvents and mediaEvents still refer to whatever session
        // startAdSession made.
        this.adSession = adSession;
    }
}
