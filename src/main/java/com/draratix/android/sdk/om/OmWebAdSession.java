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
    
    public com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession;
    
    public final String adData;
    
    public OmWebAdSession(com.iab.omid.library.jungroup.adsession.InternalPartner partner, String adData) {
        super();
        this.partner = partner;
        this.adData = adData;
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void finishSession() {
        OmSession.SessionUtils.clearTrackedViews(this);
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public com.iab.omid.library.jungroup.adsession.AbstractAdSession getAdSession() {
        return this.adSession;
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public MediaTracker getTrackingEvent(float volume) {
        return new NoOpMediaTracker();
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void setAdSession(com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession) {
        this.adSession = adSession;
    }
    
    @Override // com.draratix.android.sdk.om.OmSession
    public void startAdSession(View view) throws JSONException {
        JSONObject json = new JSONObject(this.adData);
        boolean booleanValue = json.getBoolean(NPStringFog.decode(""));
        String messageVendor = JsonUtils.safeGetString(json, NPStringFog.decode(""));
        com.iab.omid.library.jungroup.adsession.InternalOwner mediaUrl = com.iab.omid.library.jungroup.adsession.InternalOwner.e;
        if (booleanValue) {
            mediaUrl = com.iab.omid.library.jungroup.adsession.InternalOwner.d;
        }
        try {
            com.iab.omid.library.jungroup.adsession.InternalPartner partner = this.partner;
            WebView webView = (WebView) view;
            com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(partner, NPStringFog.decode(""));
            com.iab.omid.library.jungroup.d.Preconditions.checkNotNull(webView, NPStringFog.decode(""));
            if (messageVendor != null) {
                String message = NPStringFog.decode("");
                if (messageVendor.length() > 256) {
                    throw new IllegalArgumentException(message);
                }
            }
            com.iab.omid.library.jungroup.adsession.InternalAdSessionContext vastProperties = new com.iab.omid.library.jungroup.adsession.InternalAdSessionContext(partner, webView, null, null, null, messageVendor, com.iab.omid.library.jungroup.adsession.AdSessionContextType.c);
            com.iab.omid.library.jungroup.adsession.InternalAdSessionConfiguration env = com.iab.omid.library.jungroup.adsession.InternalAdSessionConfiguration.a(com.iab.omid.library.jungroup.adsession.InternalCreativeType.c, com.iab.omid.library.jungroup.adsession.InternalImpressionType.c, com.iab.omid.library.jungroup.adsession.InternalOwner.d, mediaUrl, false);
            this.adSession = com.iab.omid.library.jungroup.adsession.AbstractAdSession.createAdSession(env, vastProperties);
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(NPStringFog.decode("") + e.getLocalizedMessage());
        }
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
    public void clearTrackedViews() {
        OmSession.SessionUtils.shutDownSession(this);
    }
}
