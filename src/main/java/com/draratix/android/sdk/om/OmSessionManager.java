/*
 * Owns at most one measurement session at a time and routes view, obstruction and tracker calls to
 * it. start activates the measurement library, builds the manager with the IO dispatcher and
 * launches SessionInitJob on the caller's scope, which loads the script into omScript in the
 * background. startSession begins a web session from ad JSON, while startVastSession also requires
 * omScript to be loaded. Both refuse while a session exists, and endSession ends the session and
 * drops it so that a new one can start. Most public methods assert they run on the main thread,
 * and with no session each is a no-op, except that createMediaTracker returns a no-op tracker.
 */
package com.draratix.android.sdk.om;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.draratix.android.sdk.assert_.ThreadAssert;
import com.draratix.android.sdk.model.vast.VastAd;
import com.draratix.android.sdk.network.NetworkService;
import com.draratix.android.sdk.tracking.MediaTracker;
import com.draratix.android.sdk.utility.DraraTixLog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import obfuse.NPStringFog;

import org.json.JSONException;

public final class OmSessionManager implements OpenMeasurementController, CoroutineScope {

    public final ThreadAssert threadAssert;
    /**
     * Null until SessionInitJob finishes; it is written from that coroutine and read by
     * startVastSession, and it stays null if the load produced null.
     */
    public String omScript;
    /**
     * Dispatcher used for cache file work and script loading; start passes Dispatchers.getIO().
     */
    public final CoroutineDispatcher dispatcher;
    public final String scriptUrl;
    public final Context context;
    /**
     * The external scope whose context this manager exposes as its own, so coroutines launched on
     * the manager are children of that scope.
     */
    public final CoroutineScope scope;
    /**
     * The single live session, or null; a non-null value blocks both start methods.
     */
    public OmSession omSession;
    public final com.iab.omid.library.jungroup.adsession.InternalPartner partner;
    public final NetworkService networkService;

    public OmSessionManager(com.iab.omid.library.jungroup.adsession.InternalPartner partner, NetworkService networkService, ThreadAssert threadAssert, String scriptUrl, Context context, CoroutineScope scope, CoroutineDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(partner, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(networkService, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(threadAssert, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(scriptUrl, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(context, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(scope, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(dispatcher, NPStringFog.decode(""));
        this.scope = scope;
        this.partner = partner;
        this.networkService = networkService;
        this.threadAssert = threadAssert;
        this.scriptUrl = scriptUrl;
        this.context = context;
        this.dispatcher = dispatcher;
    }

    /**
     * The start of measurement: activates the library, creates the partner and loads the script in the background.
     */
    public static OmSessionManager start(Context context, String partnerName, String partnerVersion, String scriptUrl, CoroutineScope scope) {
        // The library is activated before any partner or session object is built.
        com.iab.omid.library.jungroup.InternalOmid.activate(context);
        OmSessionManager manager = new OmSessionManager(new com.iab.omid.library.jungroup.adsession.InternalPartner(partnerName, partnerVersion),
                new NetworkService(), new ThreadAssert(), scriptUrl, context, scope, Dispatchers.getIO());
        // launch returns at once, so the manager is usable immediately, but startVastSession
        // returns false until the script has been stored.
        BuildersKt.launch(manager, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionInitJob(manager, null));
        return manager;
    }

    @Override // com.draratix.android.sdk.om.OpenMeasurementController
    public void addFriendlyObstruction(View view, com.iab.omid.library.jungroup.adsession.InternalFriendlyObstructionPurpose purpose, String reason) {
        Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(purpose, NPStringFog.decode(""));
        this.threadAssert.runningOnMainThread();
        // An IllegalArgumentException from the session is logged and not rethrown, so the caller
        // sees no error.
        try {
            OmSession omSession = this.omSession;
            if (omSession != null) {
                omSession.addFriendlyObstruction(view, purpose, reason);
            }
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), e.getLocalizedMessage()));
        }
    }

    @Override // com.draratix.android.sdk.om.OpenMeasurementController
    public void addTrackedView(View view) {
        Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
        this.threadAssert.runningOnMainThread();
        try {
            OmSession omSession = this.omSession;
            if (omSession != null) {
                omSession.addTrackedView(view);
            }
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), e.getLocalizedMessage()));
        }
    }

    @Override // com.draratix.android.sdk.om.OpenMeasurementController
    public void endSession() {
        this.threadAssert.runningOnMainThread();
        OmSession omSession = this.omSession;
        if (omSession != null) {
            omSession.endSession();
        }
        // The field is cleared even when no session existed, which leaves the manager ready for a
        // new start call.
        this.omSession = null;
    }

    @Override // com.draratix.android.sdk.om.OpenMeasurementController
    public void removeAllFriendlyObstructions() {
        this.threadAssert.runningOnMainThread();
        try {
            OmSession omSession = this.omSession;
            if (omSession != null) {
                omSession.removeAllFriendlyObstructions();
            }
        } catch (IllegalArgumentException e) {
            DraraTixLog.e(Intrinsics.stringPlus(NPStringFog.decode(""), e.getLocalizedMessage()));
        }
    }

    @Override // com.draratix.android.sdk.om.OpenMeasurementController
    public MediaTracker createMediaTracker(float videoDuration) {
        MediaTracker mediaTracker;
        OmSession omSession = this.omSession;
        if (omSession == null) {
            mediaTracker = null;
        } else {
            mediaTracker = omSession.createMediaTracker(videoDuration);
        }
        // Callers always get a tracker: a no-op one when there is no session or when the session
        // returns null.
        return mediaTracker == null ? new NoOpMediaTracker() : mediaTracker;
    }

    @Override // com.draratix.android.sdk.om.OpenMeasurementController
    public void startSession(String adJson, WebView webView) {
        Intrinsics.checkNotNullParameter(adJson, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(webView, NPStringFog.decode(""));
        this.threadAssert.runningOnMainThread();
        // A start while a session is live is logged and ignored; endSession must run first.
        if (this.omSession != null) {
            DraraTixLog.d(NPStringFog.decode(""));
            return;
        }
        try {
            // A JSONException from the constructor leaves omSession null, while one from
            // startAdSession leaves the new session stored.
            OmWebAdSession webAdSession = new OmWebAdSession(this.partner, adJson);
            this.omSession = webAdSession;
            webAdSession.startAdSession(webView);
        } catch (JSONException e) {
            DraraTixLog.d(Intrinsics.stringPlus(NPStringFog.decode(""), e.getLocalizedMessage()));
        }
    }

    @Override // com.draratix.android.sdk.om.OpenMeasurementController
    public boolean startVastSession(View view, VastAd vastAd, String customReferenceData) {
        Intrinsics.checkNotNullParameter(view, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(vastAd, NPStringFog.decode(""));
        Intrinsics.checkNotNullParameter(customReferenceData, NPStringFog.decode(""));
        this.threadAssert.runningOnMainThread();
        if (this.omSession != null) {
            DraraTixLog.d(NPStringFog.decode(""));
            return false;
        }
        String script = this.omScript;
        // An empty script, or one that is still loading, makes the VAST start return false instead
        // of waiting for it.
        if (script == null || script.length() == 0) {
            DraraTixLog.d(NPStringFog.decode(""));
            return false;
        }
        try {
            if (false) {
                throw (JSONException) null;
            }
            com.iab.omid.library.jungroup.adsession.InternalPartner sessionPartner = this.partner;
            String omScript = this.omScript;
            Intrinsics.checkNotNull(omScript);
            VastAdSession vastAdSession = new VastAdSession(sessionPartner, omScript, vastAd, customReferenceData, this.threadAssert);
            // true is returned only when startAdSession completes without throwing JSONException;
            // otherwise the failure is logged and false is returned.
            this.omSession = vastAdSession;
            vastAdSession.startAdSession(view);
            return true;
        } catch (JSONException e) {
            DraraTixLog.d(Intrinsics.stringPlus(NPStringFog.decode(""), e.getLocalizedMessage()));
            return false;
        }
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public CoroutineContext getCoroutineContext() {
        // The manager acts as a CoroutineScope by borrowing the injected scope's context, which is
        // how start launches SessionInitJob on it.
        return this.scope.getCoroutineContext();
    }
}
