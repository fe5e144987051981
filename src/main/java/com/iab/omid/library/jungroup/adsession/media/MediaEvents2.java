package com.iab.omid.library.jungroup.adsession.media;

import com.iab.omid.library.jungroup.adsession.l;
import com.iab.omid.library.jungroup.b.JavaScriptExecutor;
import com.iab.omid.library.jungroup.b.g;
import com.iab.omid.library.jungroup.d.JsonUtils2;
import com.iab.omid.library.jungroup.d.Preconditions;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class MediaEvents2 {

  public final l adSession;

  public MediaEvents2(l adSession) {
    this.adSession = adSession;
  }

  /**
   * Creates a MediaEvents instance and assigns it to the publisher of the ad session. Only one instance may be
   * created for an ad session.
   */
  public static MediaEvents2 create(com.iab.omid.library.jungroup.adsession.b adSession) {
    l internalAdSession = (l) adSession;

    Preconditions.checkNotNull(adSession, NPStringFog.decode(""));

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

    MediaEvents2 mediaEvents = new MediaEvents2(internalAdSession);
    adSessionPublisher.c_3 = mediaEvents;

    return mediaEvents;
  }

  public void sendEvent(a_2 event) {
    Preconditions.checkActive(adSession);
    JSONObject data = new JSONObject();
    JsonUtils2.putValue(data, NPStringFog.decode(""), event);
    com.iab.omid.library.jungroup.publisher.a_2 adSessionPublisher = adSession.e_3;
    JavaScriptExecutor.instance.callJavaScriptWithJson(adSessionPublisher.c(), NPStringFog.decode(""), data);
  }

  public void sendVolumeEvent(final float duration, final float volume) {
    if (duration <= 0) {
      throw new IllegalArgumentException(NPStringFog.decode(""));
    }

    if ((volume < 0) || (volume > 1)) {
      throw new IllegalArgumentException(NPStringFog.decode(""));
    }

    Preconditions.checkActive(adSession);
    JSONObject data = new JSONObject();
    JsonUtils2.putValue(data, NPStringFog.decode(""), duration);
    JsonUtils2.putValue(data, NPStringFog.decode(""), volume);
    JsonUtils2.putValue(data, NPStringFog.decode(""), g.a().a);
    com.iab.omid.library.jungroup.publisher.a_2 adSessionPublisher = adSession.e_3;
    JavaScriptExecutor.instance.callJavaScriptWithJson(adSessionPublisher.c(), NPStringFog.decode(""), data);
  }

}
