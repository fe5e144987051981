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

    public final InternalMediaEvents a;

    public MediaEvents(InternalMediaEvents events) {
        this.a = events;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        return new MediaEvents(InternalMediaEvents.a(adSession.a));
    }

    public void start(float duration, float mediaPlayerVolume) {
        a.a(duration, mediaPlayerVolume);
    }

    public void firstQuartile() {
        a(NPStringFog.decode(""));
    }

    public void midpoint() {
        a(NPStringFog.decode(""));
    }

    public void thirdQuartile() {
        a(NPStringFog.decode(""));
    }

    public void complete() {
        a(NPStringFog.decode(""));
    }

    public void pause() {
        a(NPStringFog.decode(""));
    }

    public void resume() {
        a(NPStringFog.decode(""));
    }

    public void bufferStart() {
        a(NPStringFog.decode(""));
    }

    public void bufferFinish() {
        a(NPStringFog.decode(""));
    }

    public void skipped() {
        a(NPStringFog.decode(""));
    }

    public void volumeChange(float mediaPlayerVolume) {
        if (mediaPlayerVolume < 0 || mediaPlayerVolume > 1) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        Preconditions.checkActive(a.a);
        JSONObject data = new JSONObject();
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(data, NPStringFog.decode(""), mediaPlayerVolume);
        com.iab.omid.library.jungroup.d.JsonUtils.putValue(data, NPStringFog.decode(""), GlobalState.getInstance().deviceVolume);
        JavaScriptExecutor.instance.callJavaScriptWithJson(a.a.publisher.getWebView(), NPStringFog.decode(""), data);
    }

    public void adUserInteraction(InteractionType interactionType) {
        Preconditions.checkNotNull(interactionType, NPStringFog.decode(""));
        a.a(interactionType.a);
    }

    // a player event without data
    private void a(String event) {
        Preconditions.checkActive(a.a);
        JavaScriptExecutor.instance.callJavaScriptWithJson(a.a.publisher.getWebView(), event, (JSONObject) null);
    }
}
