/*
 * Guards that throw instead of returning a result. The session checks raise IllegalStateException
 * based on the started and finished flags, and the argument checks raise IllegalArgumentException
 * with the caller's message.
 */
package com.iab.omid.library.jungroup.d;

import android.text.TextUtils;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;

import obfuse.NPStringFog;

public class Preconditions {

  public static void checkNotEnded(InternalAdSession adSession) {
    if (adSession.finished) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }
  }

  public static void checkActive(InternalAdSession adSession) {
    // started is checked before finished, so a session that was never started fails here even if
    // it is also finished.
    if (!adSession.started) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }

    if (adSession.finished) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }
  }

  public static void checkNotNull(Object reference, String message) {
    if (reference == null) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void checkNotEmpty(String string, String message) {
    // TextUtils.isEmpty treats null as empty, so a null string fails this check too.
    if (TextUtils.isEmpty(string)) {
      throw new IllegalArgumentException(message);
    }
  }

}
