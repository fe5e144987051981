/*
 * Sends a session's media events to the OM script through its publisher's web view.
 * createMediaEvents binds an instance to a session. It needs a session that owns media events
 * natively, has not started and is not finished, and it may run only once per publisher. Each
 * event method checks the session with Preconditions.checkActive and builds a JSONObject with
 * JsonUtils.putValue. It then hands that object, with the publisher's web view, to
 * JavaScriptExecutor.
 */
package com.iab.omid.library.jungroup.adsession.media;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;
import com.iab.omid.library.jungroup.b.JavaScriptExecutor;
import com.iab.omid.library.jungroup.b.GlobalState;
import com.iab.omid.library.jungroup.d.Preconditions;

import obfuse.NPStringFog;

import org.json.JSONObject;

public final class InternalMediaEvents {

  public final InternalAdSession adSession;

  public InternalMediaEvents(InternalAdSession adSession) {
    this.adSession = adSession;
  }

  /**
   * Creates a MediaEvents instance and assigns it to the publisher of the ad session. Only one instance may be
   * created for an ad session.
   */
  public static InternalMediaEvents createMediaEvents(com.iab.omid.library.jungroup.adsession.AbstractAdSession adSession) {
    // The cast runs before the null check. Casting null does not throw, so a null argument still
    // reaches the check, while any other AbstractAdSession subclass fails here with
    // ClassCastException.
    InternalAdSession internalAdSession = (InternalAdSession) adSession;

    Preconditions.checkNotNull(adSession, NPStringFog.decode(""));

    if (!internalAdSession.isNativeMediaEventsOwner()) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }

    if (internalAdSession.started) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }

    if (internalAdSession.finished) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }

    com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher adSessionPublisher = internalAdSession.publisher;
    // A second call for the same session finds the instance stored below and throws, which keeps
    // one MediaEvents per publisher.
    if (adSessionPublisher.mediaEvents != null) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }

    InternalMediaEvents mediaEvents = new InternalMediaEvents(internalAdSession);
    // Storing the instance on the publisher records it for the session; calling the public
    // constructor directly records nothing.
    adSessionPublisher.mediaEvents = mediaEvents;

    return mediaEvents;
  }

  public void adUserInteraction(InternalInteractionType interactionType) {
    Preconditions.checkActive(adSession);
    JSONObject data = new JSONObject();
    com.iab.omid.library.jungroup.d.JsonUtils.putValue(data, NPStringFog.decode(""), interactionType);
    com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher adSessionPublisher = adSession.publisher;
    // Once the publisher's weak reference is cleared, getWebView returns null, and that null is
    // what reaches the executor.
    JavaScriptExecutor.instance.callJavaScriptWithJson(adSessionPublisher.getWebView(), NPStringFog.decode(""), data);
  }

  public void start(final float duration, final float volume) {
    // Arguments are checked before checkActive, so a bad value throws IllegalArgumentException
    // even on an inactive session. Duration must be strictly positive: 0 is rejected, 0.001
    // passes.
    if (duration <= 0) {
      throw new IllegalArgumentException(NPStringFog.decode(""));
    }

    // Player volume must lie in [0, 1] with both ends allowed: 0 and 1 pass, -0.1 and 1.01 throw.
    if ((volume < 0) || (volume > 1)) {
      throw new IllegalArgumentException(NPStringFog.decode(""));
    }

    Preconditions.checkActive(adSession);
    JSONObject data = new JSONObject();
    com.iab.omid.library.jungroup.d.JsonUtils.putValue(data, NPStringFog.decode(""), duration);
    com.iab.omid.library.jungroup.d.JsonUtils.putValue(data, NPStringFog.decode(""), volume);
    // This is the last value GlobalState.onVolumeChanged stored; before any callback the float
    // field is still 0.
    com.iab.omid.library.jungroup.d.JsonUtils.putValue(data, NPStringFog.decode(""), GlobalState.getInstance().deviceVolume);
    com.iab.omid.library.jungroup.publisher.AdSessionStatePublisher adSessionPublisher = adSession.publisher;
    JavaScriptExecutor.instance.callJavaScriptWithJson(adSessionPublisher.getWebView(), NPStringFog.decode(""), data);
  }

}
