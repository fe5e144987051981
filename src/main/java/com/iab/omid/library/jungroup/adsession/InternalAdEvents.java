/*
 * Sends the loaded and impression events of one ad session to its web view as JavaScript calls.
 * createAdEvents stores the single instance on the session's publisher. Each event method first
 * checks session state and ownership, then calls the executor, then sets the session's sent flag,
 * so a second call throws.
 */
package com.iab.omid.library.jungroup.adsession;

import android.webkit.WebView;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the impression and loaded events of an ad session
 */
public final class InternalAdEvents {

    public final InternalAdSession adSession;

    /**
     * Creates the event handle of the given session, a session can have only one
     */
    public static InternalAdEvents createAdEvents(AbstractAdSession adSession) {
        InternalAdSession session = (InternalAdSession) adSession;
        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = session.publisher;

        // A second handle for the same session, or any handle for a finished session, is refused.
        if (publisher.adEvents != null) {
            throw new IllegalStateException(NPStringFog.decode(""));
        } else if (session.finished) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

        publisher.adEvents = new InternalAdEvents(session);
        return publisher.adEvents;
    }

    public InternalAdEvents(InternalAdSession session) {
        this.adSession = session;
    }


    /**
     * Should be called by the native impression owner to trigger the impression event
     */
    public void impressionOccurred() {

        com.iab.omid.library.jungroup.d.Preconditions.checkNotEnded(adSession);
        if (!adSession.isNativeImpressionOwner()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

        // An impression on a session that has not started yet starts it first; a failure there is
        // swallowed, and the next check then returns without sending.
        if (!adSession.isActive()) {
            try {
                adSession.start();
            } catch (Exception e) {
                //unable to start ad session
            }
        }
        if (!adSession.isActive()) {
            return;
        }

        // This duplicate check comes after the start attempt, so a repeated impression on a
        // session that cannot start returns quietly instead of throwing.
        if (adSession.impressionSent) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = adSession.publisher;
        com.iab.omid.library.jungroup.b.JavaScriptExecutor executor = com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance;
        WebView view = publisher.getWebView();
        Object[] args = new Object[0];
        executor.callJavaScript(view, NPStringFog.decode(""), args);
        // The flag is set only after the JavaScript call returns.
        adSession.impressionSent = true;
    }

    /**
     * should be called by the native impression owner to trigger the loaded event
     *
     * @param vastProperties the properties sent with the loaded event
     */
    public void loaded(com.iab.omid.library.jungroup.adsession.media.InternalVastProperties vastProperties) {
        // Unlike impressionOccurred, this does not start the session: it must already be started
        // and not finished.
        com.iab.omid.library.jungroup.d.Preconditions.checkActive(adSession);
        if (!adSession.isNativeImpressionOwner()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

        JSONObject object = new JSONObject();
        try {
            object.put(NPStringFog.decode(""), vastProperties.skippable);
            // The skip offset is written only for a skippable ad.
            if (vastProperties.skippable) {
                object.put(NPStringFog.decode(""), vastProperties.skipOffset);
            }
            object.put(NPStringFog.decode(""), vastProperties.autoPlay);
            object.put(NPStringFog.decode(""), vastProperties.position);
        } catch (JSONException e) {
            // A failed put is logged, and the event is still sent with the fields written so far.
            com.iab.omid.library.jungroup.d.ErrorLogger.logError(NPStringFog.decode(""), e);
        }
        if (adSession.loadedSent) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = adSession.publisher;
        com.iab.omid.library.jungroup.b.JavaScriptExecutor executor = com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance;
        WebView view = publisher.getWebView();
        Object[] args = {object};
        executor.callJavaScript(view, NPStringFog.decode(""), args);
        adSession.loadedSent = true;
    }
}
