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
    public com.iab.omid.library.jungroup.adsession.InternalAdEvents adEvents;
    public com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession;
    
    public final String contentUrl;
    
    public final String customReferenceData;
    
    public final com.iab.omid.library.jungroup.adsession.InternalPartner partner;
    
    public com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents mediaEvents;
    
    public final VastAd vastAd;
    
    public final ThreadAssert threadAssert;
    
    public VastAdSession(com.iab.omid.library.jungroup.adsession.InternalPartner partner, String customReferenceData, VastAd vastAd, String contentUrl, ThreadAssert threadAssert) {
        super();
        this.partner = partner;
        this.customReferenceData = customReferenceData;
        this.vastAd = vastAd;
        this.contentUrl = contentUrl;
        this.threadAssert = threadAssert;
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void finishSession() {
        OmSession.SessionUtils.clearTrackedViews(this);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void startAdSession(View view) {
        com.iab.omid.library.jungroup.adsession.InternalOwner owner = com.iab.omid.library.jungroup.adsession.InternalOwner.c;
        List<VastCreative> activeCreatives = this.vastAd.getActiveCreatives();
        try {
            com.iab.omid.library.jungroup.adsession.InternalAdSessionContext sessionContext = createAdSession(activeCreatives);
            if (null == sessionContext) {
                DraraTixLog.e(NPStringFog.decode(""));
            } else {
                this.adSession = com.iab.omid.library.jungroup.adsession.AbstractAdSession.createAdSession(com.iab.omid.library.jungroup.adsession.InternalAdSessionConfiguration.a(com.iab.omid.library.jungroup.adsession.InternalCreativeType.d, com.iab.omid.library.jungroup.adsession.InternalImpressionType.d, owner, owner, false), sessionContext);
            }
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
        OmSession.SessionUtils.addTrackedView(this, view);
        if (this.adSession != null) {
            try {
                this.adEvents = com.iab.omid.library.jungroup.adsession.InternalAdEvents.a(this.adSession);
                this.mediaEvents = com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents.a(this.adSession);
            } catch (IllegalArgumentException e2) {
                DraraTixLog.e("" + e2.getLocalizedMessage());
            } catch (IllegalStateException e3) {
                DraraTixLog.e("" + e3.getLocalizedMessage());
            }
        }
        com.iab.omid.library.jungroup.adsession.AbstractAdSession session = getAdSession();
        if (session != null) {
            session.start();
        }
        try {
            com.iab.omid.library.jungroup.adsession.InternalAdEvents events = this.adEvents;
            if (events != null) {
                events.a(createVideoProperties());
            }
        } catch (Exception e4) {
            DraraTixLog.e(NPStringFog.decode("") + e4.getLocalizedMessage());
        }
        try {
            com.iab.omid.library.jungroup.adsession.InternalAdEvents events = this.adEvents;
            if (events == null) {
                return;
            }
            events.a();
        } catch (IllegalArgumentException e5) {
            DraraTixLog.e(NPStringFog.decode("") + e5.getLocalizedMessage());
        } catch (IllegalStateException e6) {
            DraraTixLog.e(NPStringFog.decode("") + e6.getLocalizedMessage());
        }
    }
    
    public final com.iab.omid.library.jungroup.adsession.InternalAdSessionContext createAdSession(List<VastCreative> list) {
        com.iab.omid.library.jungroup.adsession.InternalVerificationScriptResource resource;
        if (this.customReferenceData.length() == 0) {
            return null;
        }
        ArrayList resources = new ArrayList();
        for (VastCreative vastCreative : list) {
            for (VastEvent vastEvent : vastCreative.events) {
                try {
                    String urlMessage = NPStringFog.decode("");
                    if (vastCreative.clickUrl != null) {
                        String type = vastCreative.type;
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
        String customReferenceData = this.customReferenceData;
        String contentUrl = this.contentUrl;
        com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(partner, NPStringFog.decode(""));
        com.iab.omid.library.jungroup.d.Preconditions.checkNotNull((Object) customReferenceData, NPStringFog.decode(""));
        com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(resources, NPStringFog.decode(""));
        if (contentUrl == null || contentUrl.length() <= 256) {
            return new com.iab.omid.library.jungroup.adsession.InternalAdSessionContext(partner, null, customReferenceData, resources, null, contentUrl, com.iab.omid.library.jungroup.adsession.AdSessionContextType.d);
        }
        throw new IllegalArgumentException(NPStringFog.decode(""));
    }
    
    public final com.iab.omid.library.jungroup.adsession.media.InternalVastProperties createVideoProperties() {
        float f;
        if (this.vastAd.isExpired()) {
            f = this.vastAd.timing.offsetMillis / 1000;
            com.iab.omid.library.jungroup.adsession.media.InternalPosition mediaUrl = com.iab.omid.library.jungroup.adsession.media.InternalPosition.c;
            return new com.iab.omid.library.jungroup.adsession.media.InternalVastProperties(true, f, true, mediaUrl);
        }
        com.iab.omid.library.jungroup.adsession.media.InternalPosition mediaUrl = com.iab.omid.library.jungroup.adsession.media.InternalPosition.c;
        return new com.iab.omid.library.jungroup.adsession.media.InternalVastProperties(false, null, true, mediaUrl);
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
    public void clearTrackedViews() {
        OmSession.SessionUtils.shutDownSession(this);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public com.iab.omid.library.jungroup.adsession.AbstractAdSession getAdSession() {
        return this.adSession;
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public MediaTracker getTrackingEvent(float volume) {
        com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents events = this.mediaEvents;
        if (null == events) {
            return new NoOpMediaTracker();
        }
        return new OmMediaTracker(events, volume);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void setAdSession(com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession) {
        this.adSession = adSession;
    }
}
