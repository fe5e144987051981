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
        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = session.e_3;

        if (publisher.b != null) {
            throw new IllegalStateException(NPStringFog.decode(""));
        } else if (session.g_3) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

        publisher.b = new InternalAdEvents(session);
        return publisher.b;
    }

    public InternalAdEvents(InternalAdSession session) {
        this.a = session;
    }


    /**
     * Should be called by the native impression owner to trigger the impression event
     */
    public void a() {

        com.iab.omid.library.jungroup.d.Preconditions.a(a);
        if (!a.d()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }

        if (!a.c()) {
            try {
                a.a();
            } catch (Exception e) {
                //unable to start ad session
            }
        }
        if (!a.c()) {
            return;
        }

        if (a.i_3) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = a.e_3;
        com.iab.omid.library.jungroup.b.JavaScriptExecutor executor = com.iab.omid.library.jungroup.b.JavaScriptExecutor.a;
        WebView view = publisher.c();
        Object[] args = new Object[0];
        executor.a(view, NPStringFog.decode(""), args);
        a.i_3 = true;
    }

    /**
     * should be called by the native impression owner to trigger the loaded event
     *
     * @param mediaEventsMetadata the properties sent with the loaded event
     */
    public void a(com.iab.omid.library.jungroup.adsession.media.InternalVastProperties mediaEventsMetadata) {
        com.iab.omid.library.jungroup.d.Preconditions.b(a);
        if (!a.d()) {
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
            com.iab.omid.library.jungroup.d.ErrorLogger.a(NPStringFog.decode(""), e);
        }
        if (a.j) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher publisher = a.e_3;
        com.iab.omid.library.jungroup.b.JavaScriptExecutor executor = com.iab.omid.library.jungroup.b.JavaScriptExecutor.a;
        WebView view = publisher.c();
        Object[] args = {object};
        executor.a(view, NPStringFog.decode(""), args);
        a.j = true;
    }
}
