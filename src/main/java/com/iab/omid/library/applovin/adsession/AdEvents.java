/*
 * Wraps an internal events object built from an AdSession's internal session, and sends the
 * session's impression and loaded events. The VAST form of loaded delegates to the internal
 * events. The no-argument form works on the internal session directly: it checks the session,
 * owner and one-shot flag, then calls a script on the publisher's web view.
 */
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.applovin.adsession.media.VastProperties;
import com.iab.omid.library.jungroup.adsession.InternalAdEvents;
import com.iab.omid.library.jungroup.adsession.InternalAdSession;
import com.iab.omid.library.jungroup.b.JavaScriptExecutor;
import com.iab.omid.library.jungroup.d.Preconditions;

import obfuse.NPStringFog;

/**
 * The impression and loaded events of a session whose impressions the app owns
 */
public final class AdEvents {

    /**
     * Public and final, so both overloads of loaded work on the internal session held by this one
     * object.
     */
    public final InternalAdEvents internalAdEvents;

    public AdEvents(InternalAdEvents events) {
        this.internalAdEvents = events;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        // Unwraps the public session; the internal factory decides whether events may be created
        // for it.
        return new AdEvents(InternalAdEvents.createAdEvents(adSession.internalAdSession));
    }

    public void impressionOccurred() {
        internalAdEvents.impressionOccurred();
    }

    public void loaded(VastProperties vastProperties) {
        // Passes only the wrapped internal properties; a null vastProperties fails here with a
        // NullPointerException.
        internalAdEvents.loaded(vastProperties.internalProperties);
    }

    /**
     * The loaded event without VAST properties, sent once
     */
    public void loaded() {
        InternalAdSession session = internalAdEvents.adSession;
        // The state check runs before the owner and once-only checks, so an inactive session fails
        // here first.
        Preconditions.checkActive(session);
        // Only a session whose impressions are owned natively may send this event; any other owner
        // gets an IllegalStateException.
        if (!session.isNativeImpressionOwner()) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        // A second call throws, because loadedSent was set after the first call succeeded.
        if (session.loadedSent) {
            throw new IllegalStateException(NPStringFog.decode(""));
        }
        // The flag is set only after the script call returns, so if the call throws, loaded can be
        // tried again.
        JavaScriptExecutor.instance.callJavaScript(session.publisher.getWebView(), NPStringFog.decode(""), new Object[0]);
        session.loadedSent = true;
    }
}
