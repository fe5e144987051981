package com.iab.omid.library.jungroup.adsession.media;

import com.iab.omid.library.jungroup.adsession.l;
import com.iab.omid.library.jungroup.b.f;
import com.iab.omid.library.jungroup.b.g;
import com.iab.omid.library.jungroup.d.c;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class b {

  public final l a;

  public b(l adSession) {
    this.a = adSession;
  }

  /**
   * Creates a MediaEvents instance and assigns it to the publisher of the ad session. Only one instance may be
   * created for an ad session.
   */
  public static b a(com.iab.omid.library.jungroup.adsession.b adSession) {
    l internalAdSession = (l) adSession;

    c.a(adSession, NPStringFog.decode(""));

    if (!internalAdSession.e()) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }

    if (internalAdSession.f_3) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }

    if (internalAdSession.g_3) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }

    com.iab.omid.library.jungroup.publisher.a_2 adSessionPublisher = internalAdSession.e_3;
    if (adSessionPublisher.c_3 != null) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }

    b mediaEvents = new b(internalAdSession);
    adSessionPublisher.c_3 = mediaEvents;

    return mediaEvents;
  }

  public void a(a_2 event) {
    c.b(a);
    JSONObject data = new JSONObject();
    com.iab.omid.library.jungroup.d.a_2.a(data, NPStringFog.decode(""), event);
    com.iab.omid.library.jungroup.publisher.a_2 adSessionPublisher = a.e_3;
    f.a.a(adSessionPublisher.c(), NPStringFog.decode(""), data);
  }

  public void a(final float duration, final float volume) {
    if (duration <= 0) {
      throw new IllegalArgumentException(NPStringFog.decode(""));
    }

    if ((volume < 0) || (volume > 1)) {
      throw new IllegalArgumentException(NPStringFog.decode(""));
    }

    c.b(a);
    JSONObject data = new JSONObject();
    com.iab.omid.library.jungroup.d.a_2.a(data, NPStringFog.decode(""), duration);
    com.iab.omid.library.jungroup.d.a_2.a(data, NPStringFog.decode(""), volume);
    com.iab.omid.library.jungroup.d.a_2.a(data, NPStringFog.decode(""), g.a().a);
    com.iab.omid.library.jungroup.publisher.a_2 adSessionPublisher = a.e_3;
    f.a.a(adSessionPublisher.c(), NPStringFog.decode(""), data);
  }

}
