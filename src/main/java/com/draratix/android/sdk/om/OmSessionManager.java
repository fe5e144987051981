package com.draratix.android.sdk.om;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.model.vast.VastAd;
import com.draratix.android.sdk.network.NetworkService;
import com.draratix.android.sdk.tracking.MediaTracker;
import com.draratix.android.sdk.utility.DraraTixLog;

import kotlin.e.b.l;

import kotlinx.coroutines.ae;
import kotlinx.coroutines.aj;

import obfuse.NPStringFog;

import org.json.JSONException;

public final class OmSessionManager implements AdSessionHandler, aj {

    public final ThreadAssert threadAssert;
    public String omScript;
    public final ae dispatcher;
    public final String scriptUrl;
    public final Context context;
    public final aj scope;
    public OmSession omSession;
    public final com.iab.omid.library.jungroup.adsession.j partner;
    public final NetworkService networkService;

    public OmSessionManager(com.iab.omid.library.jungroup.adsession.j partner, NetworkService networkService, ThreadAssert threadAssert, String scriptUrl, Context context, aj scope, ae dispatcher) {
        l.c(partner, NPStringFog.decode(""));
        l.c(networkService, NPStringFog.decode(""));
        l.c(threadAssert, NPStringFog.decode(""));
        l.c(scriptUrl, NPStringFog.decode(""));
        l.c(context, NPStringFog.decode(""));
        l.c(scope, NPStringFog.decode(""));
        l.c(dispatcher, NPStringFog.decode(""));
        this.scope = scope;
        this.partner = partner;
        this.networkService = networkService;
        this.threadAssert = threadAssert;
        this.scriptUrl = scriptUrl;
        this.context = context;
        this.dispatcher = dispatcher;
    }

    @Override // com.draratix.android.sdk.om.AdSessionHandler
    public void addFriendlyObstruction(View view, com.iab.omid.library.jungroup.adsession.g purpose, String reason) {
        l.c(view, NPStringFog.decode(""));
        l.c(purpose, NPStringFog.decode(""));
        this.threadAssert.runningOnMainThread();
        try {
            OmSession omSession = this.omSession;
            if (omSession != null) {
                omSession.addFriendlyObstruction(view, purpose, reason);
            }
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(l.a(NPStringFog.decode(""), (Object) e.getLocalizedMessage()));
        }
    }

    @Override // com.draratix.android.sdk.om.AdSessionHandler
    public void addTrackedView(View view) {
        l.c(view, NPStringFog.decode(""));
        this.threadAssert.runningOnMainThread();
        try {
            OmSession omSession = this.omSession;
            if (omSession != null) {
                omSession.addTrackedView(view);
            }
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(l.a(NPStringFog.decode(""), (Object) e.getLocalizedMessage()));
        }
    }

    @Override // com.draratix.android.sdk.om.AdSessionHandler
    public void clearTrackedViews() {
        this.threadAssert.runningOnMainThread();
        OmSession omSession = this.omSession;
        if (omSession != null) {
            omSession.clearTrackedViews();
        }
        this.omSession = null;
    }

    @Override // com.draratix.android.sdk.om.AdSessionHandler
    public void finishSession() {
        this.threadAssert.runningOnMainThread();
        try {
            OmSession omSession = this.omSession;
            if (omSession != null) {
                omSession.finishSession();
            }
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(l.a(NPStringFog.decode(""), (Object) e.getLocalizedMessage()));
        }
    }

    @Override // com.draratix.android.sdk.om.AdSessionHandler
    public MediaTracker getTrackingEvent(float videoDuration) {
        MediaTracker trackingEvent;
        OmSession omSession = this.omSession;
        if (omSession == null) {
            trackingEvent = null;
        } else {
            trackingEvent = omSession.getTrackingEvent(videoDuration);
        }
        return trackingEvent == null ? new NoTrackingEvent() : trackingEvent;
    }

    @Override // com.draratix.android.sdk.om.AdSessionHandler
    public void startSession(String contentUrl, WebView webView) {
        l.c(contentUrl, NPStringFog.decode(""));
        l.c(webView, NPStringFog.decode(""));
        this.threadAssert.runningOnMainThread();
        if (this.omSession != null) {
            DraraTixLog.d(NPStringFog.decode(""));
            return;
        }
        try {
            OmWebAdSession OmWebAdSession = new OmWebAdSession(this.partner, contentUrl);
            this.omSession = OmWebAdSession;
            OmWebAdSession.startAdSession(webView);
        } catch (JSONException e) {
            DraraTixLog.d(l.a(NPStringFog.decode(""), (Object) e.getLocalizedMessage()));
        }
    }

    @Override // com.draratix.android.sdk.om.AdSessionHandler
    public boolean startVastSession(View view, VastAd vastAd, String contentUrl) {
        l.c(view, NPStringFog.decode(""));
        l.c(vastAd, NPStringFog.decode(""));
        l.c(contentUrl, NPStringFog.decode(""));
        this.threadAssert.runningOnMainThread();
        if (this.omSession != null) {
            DraraTixLog.d(NPStringFog.decode(""));
            return false;
        }
        String script = this.omScript;
        if (script == null || script.length() == 0) {
            DraraTixLog.d(NPStringFog.decode(""));
            return false;
        }
        try {
            if (false) {
                throw (JSONException) null;
            }
            com.iab.omid.library.jungroup.adsession.j sessionPartner = this.partner;
            String omScript = this.omScript;
            l.a((Object) omScript);
            VastAdSession vastAdSession = new VastAdSession(sessionPartner, omScript, vastAd, contentUrl, this.threadAssert);
            this.omSession = vastAdSession;
            vastAdSession.startAdSession(view);
            return true;
        } catch (JSONException e) {
            DraraTixLog.d(l.a(NPStringFog.decode(""), (Object) e.getLocalizedMessage()));
            return false;
        }
    }

    @Override // kotlinx.coroutines.aj
    public kotlin.c.g getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
