package com.iab.omid.library.applovin.adsession.media;

import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.jungroup.adsession.media.b;
import com.iab.omid.library.jungroup.b.f;
import com.iab.omid.library.jungroup.b.g;
import com.iab.omid.library.jungroup.d.c;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * The player events of a session whose media events the app owns
 */
public final class MediaEvents {

    public final b a;

    public MediaEvents(b events) {
        this.a = events;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        return new MediaEvents(b.a(adSession.a));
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
        c.b(a.a);
        JSONObject data = new JSONObject();
        com.iab.omid.library.jungroup.d.a_2.a(data, NPStringFog.decode(""), mediaPlayerVolume);
        com.iab.omid.library.jungroup.d.a_2.a(data, NPStringFog.decode(""), g.a().a);
        f.a.a(a.a.e_3.c(), NPStringFog.decode(""), data);
    }

    public void adUserInteraction(InteractionType interactionType) {
        c.a(interactionType, NPStringFog.decode(""));
        a.a(interactionType.a);
    }

    // a player event without data
    private void a(String event) {
        c.b(a.a);
        f.a.a(a.a.e_3.c(), event, (JSONObject) null);
    }
}
