/*
 * Sends player events for an AdSession through its internal media events object. Start and user
 * interaction are delegated, while quartile, pause, buffer and skip events go through
 * sendPlayerEvent as bare event names. Volume changes carry JSON holding the player volume and the
 * device volume. Every direct send checks the internal session first and targets its publisher's
 * web view.
 */
package com.iab.omid.library.applovin.adsession.media;

import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.jungroup.adsession.media.InternalMediaEvents;
import com.iab.omid.library.jungroup.b.JavaScriptExecutor;
import com.iab.omid.library.jungroup.b.GlobalState;
import com.iab.omid.library.jungroup.d.Preconditions;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * The player events of a session whose media events the app owns
 */
public final class MediaEvents {

    public final InternalMediaEvents internalMediaEvents;

    public MediaEvents(InternalMediaEvents events) {
        this.internalMediaEvents = events;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        return new MediaEvents(InternalMediaEvents.createMediaEvents(adSession.internalAdSession));
    }

    /**
     * Duration and volume are passed on unchecked; any range rules are left to the internal
     * object.
     */
    public void start(float duration, float mediaPlayerVolume) {
        internalMediaEvents.start(duration, mediaPlayerVolume);
    }

    public void firstQuartile() {
        sendPlayerEvent(NPStringFog.decode(""));
    }

    public void midpoint() {
        sendPlayerEvent(NPStringFog.decode(""));
    }

    public void thirdQuartile() {
        sendPlayerEvent(NPStringFog.decode(""));
    }

    public void complete() {
        sendPlayerEvent(NPStringFog.decode(""));
    }

    public void pause() {
        sendPlayerEvent(NPStringFog.decode(""));
    }

    public void resume() {
        sendPlayerEvent(NPStringFog.decode(""));
    }

    public void bufferStart() {
        sendPlayerEvent(NPStringFog.decode(""));
    }

    public void bufferFinish() {
        sendPlayerEvent(NPStringFog.decode(""));
    }

    public void skipped() {
        sendPlayerEvent(NPStringFog.decode(""));
    }

    public void volumeChange(float mediaPlayerVolume) {
        // The bounds are inclusive: 0 and 1 pass, -0.1 and 1.5 throw IllegalArgumentException.
        if (mediaPlayerVolume < 0 || mediaPlayerVolume > 1) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        // The range is checked before the session state, so a bad volume throws
        // IllegalArgumentException even on an inactive session.
        Preconditions.checkActive(internalMediaEvents.adSession);
        JSONObject data = new JSONObject();
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(data, NPStringFog.decode(""), mediaPlayerVolume);
        // The device volume comes from shared global state, so both volumes go out in one event.
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(data, NPStringFog.decode(""), GlobalState.getInstance().deviceVolume);
        JavaScriptExecutor.instance.callJavaScriptWithJson(internalMediaEvents.adSession.publisher.getWebView(), NPStringFog.decode(""), data);
    }

    public void adUserInteraction(InteractionType interactionType) {
        Preconditions.checkNotNull(interactionType, NPStringFog.decode(""));
        internalMediaEvents.adUserInteraction(interactionType.internalValue);
    }

    // a player event without data
    private void sendPlayerEvent(String event) {
        // A null JSON object makes callJavaScriptWithJson use its form that sends only the event
        // name.
        Preconditions.checkActive(internalMediaEvents.adSession);
        JavaScriptExecutor.instance.callJavaScriptWithJson(internalMediaEvents.adSession.publisher.getWebView(), event, null);
    }
}
