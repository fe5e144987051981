package com.iab.omid.library.jungroup.adsession;

import android.webkit.WebView;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the impression and loaded events of an ad session
 */
public final class InternalAdEvents {

    public final InternalAdSession a;

    /**
     * Creates the event handle of the given session, a session can have only one
     */
    public static InternalAdEvents a(AbstractAdSession adSession) {
        InternalAdSession session = (InternalAdSession) adSession;
        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = session.publisher;

        if (publisher.adEvents != null) {
            throw new IllegalStateException(NPStringFog.decode(""));
        } else if (session.finished) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

        publisher.adEvents = new InternalAdEvents(session);
        return publisher.adEvents;
    }

    public InternalAdEvents(InternalAdSession session) {
        this.a = session;
    }


    /**
     * Should be called by the native impression owner to trigger the impression event
     */
    public void a() {

        com.iab.omid.library.jungroup.d.Preconditions.checkNotEnded(a);
        if (!a.isNativeImpressionOwner()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

        if (!a.isActive()) {
            try {
                a.start();
            } catch (Exception e) {
                //unable to start ad session
            }
        }
        if (!a.isActive()) {
            return;
        }

        if (a.impressionSent) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = a.publisher;
        com.iab.omid.library.jungroup.b.JavaScriptExecutor executor = com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance;
        WebView view = publisher.getWebView();
        Object[] args = new Object[0];
        executor.callJavaScript(view, NPStringFog.decode(""), args);
        a.impressionSent = true;
    }

    /**
     * should be called by the native impression owner to trigger the loaded event
     *
     * @param mediaEventsMetadata the properties sent with the loaded event
     */
    public void a(com.iab.omid.library.jungroup.adsession.media.InternalVastProperties mediaEventsMetadata) {
        com.iab.omid.library.jungroup.d.Preconditions.checkActive(a);
        if (!a.isNativeImpressionOwner()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

        JSONObject object = new JSONObject();
        try {
            object.put(NPStringFog.decode(""), mediaEventsMetadata.a);
            if (mediaEventsMetadata.a) {
                object.put(NPStringFog.decode(""), mediaEventsMetadata.b);
            }
            object.put(NPStringFog.decode(""), mediaEventsMetadata.c);
            object.put(NPStringFog.decode(""), mediaEventsMetadata.d);
        } catch (JSONException e) {
            com.iab.omid.library.jungroup.d.ErrorLogger.logError(NPStringFog.decode(""), e);
        }
        if (a.loadedSent) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = a.publisher;
        com.iab.omid.library.jungroup.b.JavaScriptExecutor executor = com.iab.omid.library.jungroup.b.JavaScriptExecutor.instance;
        WebView view = publisher.getWebView();
        Object[] args = {object};
        executor.callJavaScript(view, NPStringFog.decode(""), args);
        a.loadedSent = true;
    }
}
